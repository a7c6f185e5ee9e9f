/*
 * Paints two overlapping sheets over the drawCircle backdrop: rounded rectangles filled with a
 * contrast-picked foreground and outlined in a lighter shade, with three short bars on the front
 * sheet. The foreground is chosen once for the class and grayed when the icon or its component is
 * disabled; main shows sample sizes.
 */
package de.bramezo.gui.icons;

import de.bramezo.util.rcp.ColorUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class CopyIcon extends RenderedIcon
{
    /**
     * Shared by all instances; set by the first constructor call.
     */
    private static Color foreground;
    
    public CopyIcon()
    {
        this(defaultSize, defaultSize);
    }
    
    public CopyIcon(int w, int h)
    {
        super(w, h);
        if(foreground == null)
        {
            foreground = UIManager.getColor("Menu.background");
            Color background = getBackground();
            // A summed channel distance below 150 means too little contrast, so the inverted
            // background is used, e.g. (238,238,238) against itself gives (17,17,17).
            int diff = Math.abs(foreground.getRed() - background.getRed());
            diff += Math.abs(foreground.getGreen() - background.getGreen());
            diff += Math.abs(foreground.getBlue() - background.getBlue());
            if(diff < 150)
            {
                foreground = new Color(255 - background.getRed(), 255 - background.getGreen(), 255 - background.getBlue());
            }
        }
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawCircle(c, g, x, y);
        Color col = foreground;
        if(!c.isEnabled() || !enabled)
            col = ColorUtilities.grayed(foreground);
        // Two brighter() steps give the outline shade; it is still the paint when the three bars
        // at the end are filled.
        Color col2 = col.brighter().brighter();
        
        g2d.setPaint(col); 
        // For width and height 100: arc 100/15.0 + 1 ≈ 7.7 and border 20; the back sheet starts at
        // 20 and the front at 30, each 50 wide, ending at 70 and 80.
        double rectwidth = (width / 15.0) + 1;
        double border = width / 5;
        RoundRectangle2D rect = new RoundRectangle2D.Double(x + border, y + border, width - border * 2.5, height - border * 2.5, rectwidth, rectwidth);
        g2d.fill(rect);
        g2d.setPaint(col2);
        g2d.draw(rect);
        rect = new RoundRectangle2D.Double(x + border * 1.5, y + border * 1.5, width - border * 2.5, height - border * 2.5, rectwidth, rectwidth);
        g2d.setPaint(col);
        g2d.fill(rect);
        g2d.setPaint(col2);
        g2d.draw(rect);
        // Three 2-pixel-high bars at 2, 2.5 and 3 borders down, from 1.7 borders in, with widths
        // 24, 42 and 32 at width 100, so all end inside the front sheet.
        rect = new RoundRectangle2D.Double(x + border * 1.7, y + border * 2, width - border * 3.8, 2, rectwidth, rectwidth);
        g2d.fill(rect);
        rect = new RoundRectangle2D.Double(x + border * 1.7, y + border * 2.5, width - border * 2.9, 2, rectwidth, rectwidth);
        g2d.fill(rect);
        rect = new RoundRectangle2D.Double(x + border * 1.7, y + border * 3.0, width - border * 3.4, 2, rectwidth, rectwidth);
        g2d.fill(rect);
    }


    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.getContentPane().setLayout(new FlowLayout());
        JLabel label = new JLabel(new CopyIcon(100, 100));
        f.getContentPane().add(label);
        label = new JLabel(new CopyIcon(24, 24));
        f.getContentPane().add(label);
        label = new JLabel(new CopyIcon(26, 26));
        f.getContentPane().add(label);
        label = new JLabel(new CopyIcon(10, 10));
        f.getContentPane().add(label);
        f.pack();
        f.show();
    }

}
