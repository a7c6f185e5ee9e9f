package de.bramezo.gui;

import java.awt.GridBagConstraints;

/**
 * Helper class that allows setting of the grid bag constraints in one
 * constructor.
 */
public class EGridBagConstraints extends GridBagConstraints
{
    /**
     * Constructor
     */
    public EGridBagConstraints()
    {
    }

    /**
     * Constructor specifying all the possible grid bag constraints
     * 
     * @param x  Column
     * @param y  Row
     * @param w  Width
     * @param h Height
     * @param f  Fill
     * @param a Anchor
     * @param it Top of the insets
     * @param il Left of the insets
     * @param ib Bottom of the insets
     * @param ir Right of the insets
     * @param px Horizontal padding
     * @param py Vertical padding
     * @param wx Horizontal weight of the component
     * @param wy Vertical weight of the component
     */
    public EGridBagConstraints(int x, int y, int w, int h, int f, int a, int it, int il, int ib,
                               int ir, int px, int py, double wx, double wy)
    {
        gridx = x;
        gridy = y;
        gridwidth = w;
        gridheight = h;
        fill = f;
        anchor = a;
        insets.top = it;
        insets.left = il;
        insets.bottom = ib;
        insets.right = ir;
        ipadx = px;
        ipady = py;
        weightx = wx;
        weighty = wy;
    }
}
