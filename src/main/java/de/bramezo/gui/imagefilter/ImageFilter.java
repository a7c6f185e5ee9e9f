package de.bramezo.gui.imagefilter;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <p>Base class used for all image filters. Filters are parameterized with a string containing the filter name and parameters. The
 * translation from name an parameters and a filter instance is done via the static <em>getInstance</em> method.
 */

public abstract class ImageFilter extends RGBImageFilter
{
	private static Hashtable m_filters;
	/** The is the red color intensity used by different filters. */
  public int red;
	/** The is the green color intensity used by different filters. */
  public int green;
	/** The is the blue color intensity used by different filters. */
  public int blue;
	/** An optional color that must not be touched by the filter algorithms */
  public int dontTouchColor = -1;
	/** Filters might need this parameter. */
  public boolean brighter;
  /** Holds the mode. */
  public int mode;
  /** Does percental filtering. */
  public static final int PERCENTAL = 0;
  /** Does absolute filtering. */
  public static final int ABSOLUTE = 1;
  /** Does relative filtering. */
  public static final int RELATIVE = 2;
  /** Converts color picture to grey shades. */
  public static final int NOCOLOR = 3;

  public static final String POLYGON_IMAGE_FILTER = "POLYGON_IMAGE_FILTER";
  public static final String COLOR_MAPPING_IMAGE_FILTER = "COLOR_MAPPING_IMAGE_FILTER";
  public static ImageFilter getInstance(String parameter)
  {
    ImageFilter filter = null;
    if(m_filters != null)
    {
      filter =  (ImageFilter) m_filters.get(parameter);
    }
    else
    {
      m_filters = new Hashtable();
    }
    if(filter == null)
    {
      filter = createFilter(parameter);
    }
    m_filters.put(parameter, filter);
    return filter;
  }

  public static void clearFilterCache()
  {
    m_filters = null;
  }
	
  /**
   * <p>Filteres an image by the current filter.</p>
   * @param source The image to filter.
   * @return The filtered image.
   */
  public Image getFilteredImage(Image source)
  {
    return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(source.getSource(),this));
  }

  /**
   * <p>Decodes the parameter String and returns the appropriate filter.</p>
   * @return The filter.
   */
  private static ImageFilter createFilter(String param)
  {
    StringTokenizer tk = new StringTokenizer(param,":");
    String filtername = tk.nextToken();
    if(filtername.equals(POLYGON_IMAGE_FILTER))
    { 
      return new PolygonImageFilter(tk);
    }
    else if(filtername.equals(COLOR_MAPPING_IMAGE_FILTER))
    {
      return new ColorMappingImageFilter(tk);
    }
    else
    {
      throw new RuntimeException("Unsupported ImageFilter: " + filtername);
    }
  }
  protected void parseBaseParameter(StringTokenizer tk)
  {
    String m = tk.nextToken();
    if(m.equalsIgnoreCase("PERCENTAL"))
    {
      mode = PERCENTAL;
    }
    else if(m.equalsIgnoreCase("ABSOLUTE"))
    {
      mode = ABSOLUTE;
    }
    else if(m.equalsIgnoreCase("RELATIVE"))
    {
      mode = RELATIVE;
    }
    else if(m.equalsIgnoreCase("NOCOLOR"))
    {
      mode = NOCOLOR;
    }
    red = Integer.parseInt(tk.nextToken());
    green = Integer.parseInt(tk.nextToken());
    blue = Integer.parseInt(tk.nextToken());
    int dtr = Integer.parseInt(tk.nextToken());
    int dtg = Integer.parseInt(tk.nextToken());
    int dtb = Integer.parseInt(tk.nextToken());
    if(dtr != -1 && dtg != -1 && dtb != -1)
    {
      dontTouchColor = (dtr << 16) | (dtg << 8) | (dtb << 0);
    }
    brighter = Boolean.valueOf(tk.nextToken()).booleanValue();
  }
  
  
 /**
   * @see RGBImageFilter#filterRGB
   */
  public int filterRGB(int x, int y, int rgb)
  {
    int rgbx = rgb & 0xFFFFFF;
    if(rgbx == dontTouchColor)
    {
      return rgb;
    }
    int r = (rgb >> 16) & 0xFF;
    int g = (rgb >> 8) & 0xFF;
    int b = (rgb >> 0) & 0xFF;

    int rd = 0;
    int gd = 0;
    int bd = 0;
    if(mode == ABSOLUTE)
    {
      r = red;
      g = green;
      b = blue;
    }
    else if(mode == PERCENTAL)
    {
      rd = (int) (r * (((double)red)/100));
      gd = (int) (g * (((double)green)/100));
      bd = (int) (b * (((double)blue)/100));
    }
    else if(mode == RELATIVE)
    {
      rd = red;
      gd = green;
      bd = blue;
    }
    else if(mode == NOCOLOR)
    {
      int xd = (r+g+b)/3;
      r = xd;
      g = xd;
      b = xd;
    }

    if (mode == PERCENTAL || mode == RELATIVE)
    {
      r += brighter ? rd : 0 - rd;
      g += brighter ? gd : 0 - gd;
      b += brighter ? bd : 0 - bd;
    }

    if (r < 0)
      r = 0;
    if (r > 255)
      r = 255;
    if (g < 0)
      g = 0;
    if (g > 255)
      g = 255;
    if (b < 0)
      b = 0;
    if (b > 255)
      b = 255;
    return (rgb & 0xFF000000) | (r << 16) | (g << 8) | (b << 0);
  }
}
