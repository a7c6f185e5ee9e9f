package de.bramezo.gui.imagefilter;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * <p>ImageFilter that maps one color to another. </p> 
 * <p>
 * The filter parameters are the following:
 * [Mode]:[Red]:[Green]:[Blue]:[dtRed]:[dtGreen]:[dtBlue]:[Brighter]:[ThresholdRed]:[ThresholdGreen]:[ThresholdBlue]:[SourceColor]
 * Only pixels within the thresholds around the source color are changed.
 * The following modes are available:
 *  <li>{@link ImageFilter#ABSOLUTE}: ImageColor = Parameter</li>  
 *  <li>{@link ImageFilter#PERCENTAL}: ImageColor = Parameter + (Parameter/100 * ImageColor)</li>
 *  <li>{@link ImageFilter#RELATIVE}: ImageColor = Parameter + (ImageColor - SourceColor)</li> 
 *  <li>NOCOLOR: Colors are converted to grayscale</li>
 */

public class ColorMappingImageFilter extends ImageFilter
{

  public int sourceRed;
  public int sourceGreen;
  public int sourceBlue;
  
  public int thresholdRed;
  public int thresholdGreen;
  public int thresholdBlue;
  
  public ColorMappingImageFilter(StringTokenizer tk)
  {
    parseBaseParameter(tk);
    thresholdRed = Integer.parseInt(tk.nextToken());
    thresholdGreen = Integer.parseInt(tk.nextToken());
    thresholdBlue = Integer.parseInt(tk.nextToken());
    
    Color col = new Color(Integer.parseInt(tk.nextToken()));
    sourceRed = col.getRed();
    sourceGreen = col.getGreen();
    sourceBlue = col.getBlue();
    canFilterIndexColorModel = false;
  }
  @Override
  public int filterRGB(int x, int y, final int rgb)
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
    if(  (r >= sourceRed - thresholdRed && r <= sourceRed + thresholdRed)
      && (g >= sourceGreen - thresholdGreen && g <= sourceGreen + thresholdGreen)
      && (b >= sourceBlue - thresholdBlue && b <= sourceBlue + thresholdBlue))
    {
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
        r = red + rd;
        g = green + gd;
        b = blue + bd;
      }
      else if(mode == RELATIVE)
      {
        rd = r - sourceRed;
        gd = g - sourceGreen;
        bd = b - sourceBlue;
        r = red + rd;
        g = green + gd;
        b = blue + bd;
      }
      else if(mode == NOCOLOR)
      {
        int xd = (r+g+b)/3;
        r = xd;
        g = xd;
        b = xd;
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
    return rgb;
  }
}
