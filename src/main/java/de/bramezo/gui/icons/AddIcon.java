/*
 * Paints a plus sign over the drawCircle backdrop as two crossing rounded bars, in a foreground
 * color picked once, starting from the look and feel's Menu.background, to contrast with the icon
 * background, and grayed when the icon or its component is disabled; main shows sample sizes.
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

public class AddIcon extends RenderedIcon
{
    /**
     * Static, so the color chosen by the first instance serves all later ones.
     */
    private static Color foreground;
    
    public AddIcon()
    {
        this(defaultSize, defaultSize);
    }
    
    public AddIcon(int w, int h)
    {
        super(w, h);
        if(foreground == null)
        {
            foreground = UIManager.getColor("Menu.background");
            Color background = getBackground();
            // Channel differences are summed; under 150 the background is inverted, e.g. both at
            // (238,238,238) give diff 0 and foreground (17,17,17).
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
        // Bar thickness grows with size, e.g. width 100 gives 100/9.0 + 1 ≈ 12.1 and pos ≈ 43.9,
        // which centers the bar; both bars are sized from width alone and height is not used.
        double rectwidth = width / 9.0 + 1;
        double pos = (width - rectwidth) / 2;
        double border = width / 6;
        RoundRectangle2D rect = new RoundRectangle2D.Double(x + pos, y + border, rectwidth, width - border - border, rectwidth, rectwidth);
        g2d.fill(rect);
        // The second bar swaps the coordinates of the first to form the horizontal stroke.
        rect = new RoundRectangle2D.Double(x + border, y + pos, width - border - border, rectwidth, rectwidth, rectwidth);
        g2d.fill(rect);
    }


    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.getContentPane().setLayout(new FlowLayout());
        JLabel label = new JLabel(new AddIcon(100, 100));
        f.getContentPane().add(label);
        label = new JLabel(new AddIcon(24, 24));
        f.getContentPane().add(label);
        label = new JLabel(new AddIcon(26, 26));
        f.getContentPane().add(label);
        label = new JLabel(new AddIcon(10, 10));
        f.getContentPane().add(label);
        f.pack();
        f.show();
    }

}
