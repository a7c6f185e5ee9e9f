/*
 * Paints a filled rounded block over the drawCircle backdrop, then draws horizontal lines in the
 * background color across it with their right ends jittered at random; colors are grayed when the
 * icon or its component is disabled, and main shows sample sizes.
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

public class EditIcon extends RenderedIcon
{
    /**
     * Static, so the first instance's choice is shared by all later ones.
     */
    private static Color foreground;
    
    public EditIcon()
    {
        this(defaultSize, defaultSize);
    }

    public EditIcon(int w, int h)
    {
        super(w, h);
        if(foreground == null)
        {
            foreground = UIManager.getColor("Menu.background");
            Color background = getBackground();
            // A summed channel distance under 150 switches to the inverted background, e.g.
            // (238,238,238) against itself gives (17,17,17).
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
        g2d.setPaint(col); 
        double rectwidth = width / 10.0 + 1;
        double border = width / 5;
        RoundRectangle2D.Double rect = new RoundRectangle2D.Double(x + border, y + border, width - border - border, height - border - border, rectwidth, rectwidth);
        g2d.fill(rect);
        
        // Lines use the icon's background so they cut into the block, and are grayed as well when
        // disabled.
        g2d.setColor(getBackground());
        if(!c.isEnabled() || !enabled)
            g2d.setColor(ColorUtilities.grayed(getBackground()));
        
        // Lines start at (int)(border + arc) and repeat every 2 pixels, at most 20, while they
        // stay within height minus two borders; width 100 gives start 31 and 15 lines, width 10
        // gives start 4 and 2 lines.
        int start = (int) (border + rectwidth);
        for(int i = 0; i < 20 && start + (2 * i) <= height - border - border; i++)
        {
            // Each right end is shortened by a random amount below the arc size, so the lines
            // differ on every repaint.
            g2d.drawLine(x + start, y + start + 2 * i, x + (int) (width - border - border - (Math.random() * rectwidth)), y + start + (2 * i));
        }
    }


    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.getContentPane().setLayout(new FlowLayout());
        JLabel label = new JLabel(new EditIcon(100, 100));
        f.getContentPane().add(label);
        label = new JLabel(new EditIcon(24, 24));
        f.getContentPane().add(label);
        label = new JLabel(new EditIcon(26, 26));
        f.getContentPane().add(label);
        label = new JLabel(new EditIcon(10, 10));
        f.getContentPane().add(label);
        f.pack();
        f.show();
    }

}
