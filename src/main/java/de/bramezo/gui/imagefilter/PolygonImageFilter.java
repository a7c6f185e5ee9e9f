package de.bramezo.gui.imagefilter;

import java.awt.Polygon;
import java.util.StringTokenizer;

/**
 * <p>ImageFilter that applies the base filter only inside (or only outside) of a given polygon.</p>
 * <p>Filter parameters are [Mode]:[RED]:[GREEN]:[BLUE]:[dtRED]:[dtGREEN]:[dtBLUE]:[Brighter]:[FilterOutside]:[X1]:[Y1]: .... :[XN]:[YN]</p>
 */

public class PolygonImageFilter extends ImageFilter
{

  public Polygon polygon;
  public boolean filterOutside;
  public PolygonImageFilter()
  {
    
  }
  public PolygonImageFilter(StringTokenizer tk)
  {
    parseBaseParameter(tk);
    filterOutside = "TRUE".equalsIgnoreCase(tk.nextToken());
    polygon = new Polygon();
    while(tk.hasMoreElements())
    {
      polygon.addPoint(Integer.parseInt(tk.nextToken()),Integer.parseInt(tk.nextToken()));
    }
    canFilterIndexColorModel = false;
  }
  @Override
  public int filterRGB(int x, int y, int rgb)
  {
    if(polygon.contains(x,y) != filterOutside)
    {
      return super.filterRGB(x, y, rgb);
    }
    return rgb;
  }
}
