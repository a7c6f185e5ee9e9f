/*
 * Lets the user edit the shared CustomMetalTheme instance, which has thirteen color slots and five
 * font slots. Each slot is a radio button paired with a preview component that holds the slot's
 * working value. Both kinds of pairs live in hashtables keyed by the localized label, so the same
 * getString calls in setValues and in the write-back code find them again. Choosing a slot's
 * button loads its preview value into the color chooser or the font controls, and editing those
 * controls writes back into the selected slot's preview. After construction, chooser action events
 * and font edits copy every preview into the theme and call install, while Load and Save handle
 * named theme files in the themes directory.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.util.Localizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog itself is the one listener for the chooser's change events, every button and combo
 * box, and the font list's selection events.
 */
public class CustomThemeBuilderDialog extends JDialog implements ChangeListener, ActionListener, ListSelectionListener
{
    /**
     * Maps a label to the radio button for each color slot. The key is the localized text, so all
     * labels must differ, or a later slot replaces an earlier one.
     */
    private Hashtable m_colorBt = new Hashtable();
	private Hashtable m_fontBt = new Hashtable();

	private JButton m_save, m_close, m_load;
	
	/**
	 * Maps a label to its preview. A color slot's preview is a JPanel whose background holds the
	 * working color, and a font slot's is a JLabel whose font holds the working font. The chooser
	 * edits these previews, not the theme.
	 */
	private Hashtable m_colorPrev = new Hashtable(), m_fontPrev = new Hashtable();

	private ButtonGroup m_colorBtGroup, m_fontBtGroup;
	private ColorChooser m_colorChooser;
	private JList m_fontList;
	private JComboBox m_fontSize, m_fontStyle;

    /**
     * Stays false while createViews clicks the default buttons. Because of that, the change events
     * those clicks cause only fill previews and do not rewrite, install or save the theme.
     */
    private boolean m_initialized = false;

    private Localizer m_bundle = Localizer.getInstance("localization/thememanager");
    
    private static Configuration options = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui.themes");
    
    /**
     * Looks up the text for a key in the thememanager bundle, passing an empty argument array.
     */
    private String getString(String key)
    {
        return m_bundle.getString(key, new String[0]);
    }
    
	/**
	 * The order matters: views are built and the default slots selected before m_initialized
	 * becomes true, and only then is the dialog sized and shown.
	 */
	public CustomThemeBuilderDialog(Frame owner)
	{
		super (owner);
        setTitle(getString("TITLE"));
		createViews();
		m_initialized = true;
		pack();
		show();
	}

	private void createViews()
	{
		// Each group allows at most one selected button, which lets the lookup loops below stop at
		// the first selected button they find.
		m_colorBtGroup = new ButtonGroup();
		m_fontBtGroup = new ButtonGroup();
		JPanel colorPanel = new JPanel();
		colorPanel.setBorder(BorderFactory.createTitledBorder(getString("COLORS_TITLE")));
		colorPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		CustomMetalTheme.getInstance();

		JRadioButton colorDefault;
		
		// Each row resets gridx to 1 because addColorButton advances it to 2 for the swatch. gridy
		// moves down one per slot, giving rows 1 to 13.
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weighty = 1;
		gbc.insets.left = 5;
		gbc.anchor = GridBagConstraints.WEST;
		colorDefault = addColorButton(colorPanel, getString("PRIMARY_COLOR_1"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("PRIMARY_COLOR_2"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("PRIMARY_COLOR_3"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("SECONDARY_COLOR_1"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("SECONDARY_COLOR_2"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("SECONDARY_COLOR_3"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("BLACK_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("WHITE_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("CONTROL_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("CONTROL_TEXT_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("MENU_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("MENU_TEXT_COLOR"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addColorButton(colorPanel, getString("DISABLED_MENU_TEXT_COLOR"), gbc);
		
		// The chooser sits right of the swatches and spans 20 rows, more than the 13 in use, so it
		// covers the full height of the list.
		gbc.insets.left = 10;
		gbc.gridx = 10;
		gbc.gridy = 1;
		gbc.gridheight = 20;
		gbc.fill = GridBagConstraints.BOTH;
		m_colorChooser = new ColorChooser(false);
		m_colorChooser.addChangeListener(this);
		m_colorChooser.addActionListener(this);
		colorPanel.add(m_colorChooser, gbc);

		JPanel fontPanel = new JPanel();
		fontPanel.setBorder(BorderFactory.createTitledBorder(getString("FONTS_TITLE")));
		fontPanel.setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		JRadioButton fontDefault;

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets.left = 5;
		gbc.insets.top = 3;
		gbc.anchor = GridBagConstraints.WEST;
		fontDefault = addFontButton(fontPanel, getString("MENU_FONT_LABEL"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addFontButton(fontPanel, getString("SYSTEM_FONT_LABEL"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addFontButton(fontPanel, getString("CONTROL_FONT_LABEL"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addFontButton(fontPanel, getString("WINDOW_FONT_LABEL"), gbc);
		gbc.gridx = 1;
		gbc.gridy++;
		addFontButton(fontPanel, getString("USER_TEXT_LABEL"), gbc);
		
		// The family list spans rows 1 to 6 beside the five font rows. The size box goes under it
		// at row 7 and the style box at row 8.
		gbc.gridx = 10;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridheight = 6;
		String fonts[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		m_fontList = new JList(fonts);
		m_fontList.addListSelectionListener(this);
		JScrollPane spane = new JScrollPane(m_fontList);
		fontPanel.add(spane, gbc);
		gbc.gridheight = 1;
		gbc.gridy += 6;
		// Holds sizes 6 to 35 as strings, where index i - 6 holds i, so sizes[0] is "6" and
		// sizes[29] is "35". They are strings because valueChanged parses the selected item and
		// the FONT branch selects by font.getSize() + "".
		Object[] sizes = new Object[30];
		
		for (int i = 6; i < 36; i++)
		{
			sizes[i - 6] = i + "";
		}
		m_fontSize = new JComboBox(sizes);
		m_fontSize.addActionListener(this);
		fontPanel.add(m_fontSize, gbc);
		gbc.gridy++;
        // These four names are matched literally in actionPerformed and valueChanged to convert to
        // and from Font style bits.
        m_fontStyle = new JComboBox(new Object[] {"PLAIN", "BOLD", "ITALIC", "BOLD_ITALIC"});
		m_fontStyle.addActionListener(this);
		fontPanel.add(m_fontStyle, gbc);

		JPanel buttons = new JPanel();
		buttons.setLayout(new GridLayout(1, 0, 5, 5));
		m_load = new JButton(getString("LOAD"));
		buttons.add(m_load);
		m_load.addActionListener(this);
		m_save = new JButton(getString("SAVE"));
		buttons.add(m_save);
		m_save.addActionListener(this);
		m_close = new JButton(getString("CLOSE"));
		buttons.add(m_close);
		m_close.addActionListener(this);
		
		// Colors take the left column across two rows, and fonts sit top right with the Load, Save
		// and Close buttons below them.
		getContentPane().setLayout(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets.top = 10;
		gbc.insets.left = 10;
		gbc.insets.right = 10;
		gbc.insets.bottom = 10;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridheight = 2;
		getContentPane().add(colorPanel, gbc);
		gbc.gridheight = 1;

		gbc.gridx++;
		getContentPane().add(fontPanel, gbc);
		
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.CENTER;
		getContentPane().add(buttons, gbc);
		
		// Previews must be filled before the default clicks, because each click copies the
		// selected preview's value into the chooser or the font controls.
		setValues();
		colorDefault.doClick();
		fontDefault.doClick();
	}

	/**
	 * Adds one color row: a radio button with action command COLOR and an 18 by 18 bordered swatch
	 * one column to its right. gbc.gridx is left advanced, so callers reset it for the next row.
	 */
	private JRadioButton addColorButton(JPanel content, String label, GridBagConstraints gbc)
	{
		JRadioButton bt = new JRadioButton(label);
		m_colorBtGroup.add(bt);
		bt.setActionCommand("COLOR");
		bt.addActionListener(this);
		m_colorBt.put(label, bt);
		JPanel p = new JPanel();
		m_colorPrev.put(label, p);
		p.setPreferredSize(new Dimension(18, 18));
		p.setBorder(BorderFactory.createLineBorder(Color.black));
		content.add(bt, gbc);
		gbc.gridx++;
		content.add(p, gbc);
		return bt;
	}

	/**
	 * Adds one font row: a radio button with action command FONT and a sample label one column to
	 * its right that shows the slot's font.
	 */
	private JRadioButton addFontButton(JPanel content, String label, GridBagConstraints gbc)
	{
		JRadioButton bt = new JRadioButton(label);
		bt.setActionCommand("FONT");
		m_fontBtGroup.add(bt);
		bt.addActionListener(this);
		m_fontBt.put(label, bt);
		JLabel p = new JLabel("Hello World");
		m_fontPrev.put(label, p);
		content.add(bt, gbc);
		gbc.gridx++;
		content.add(p, gbc);
		return bt;
	}

	/**
	 * Copies the theme's current colors and fonts into the previews without changing the theme. It
	 * runs at construction and after a file is loaded.
	 */
	private void setValues()
	{
		CustomMetalTheme theme = CustomMetalTheme.getInstance();
		setPreviewColor(getString("PRIMARY_COLOR_1"), theme.getPrimary1());
		setPreviewColor(getString("PRIMARY_COLOR_2"), theme.getPrimary2());
		setPreviewColor(getString("PRIMARY_COLOR_3"), theme.getPrimary3());
		setPreviewColor(getString("SECONDARY_COLOR_1"), theme.getSecondary1());
		setPreviewColor(getString("SECONDARY_COLOR_2"), theme.getSecondary2());
		setPreviewColor(getString("SECONDARY_COLOR_3"), theme.getSecondary3());
		setPreviewColor(getString("BLACK_COLOR"), theme.getBlack());
		setPreviewColor(getString("WHITE_COLOR"), theme.getWhite());
		setPreviewColor(getString("CONTROL_COLOR"), theme.getControl());
		setPreviewColor(getString("CONTROL_TEXT_COLOR"), theme.getControlTextColor());
		setPreviewColor(getString("MENU_COLOR"), theme.getMenuBackground());
		setPreviewColor(getString("MENU_TEXT_COLOR"), theme.getMenuForeground());
		setPreviewColor(getString("DISABLED_MENU_TEXT_COLOR"), theme.getMenuDisabledForeground());
		
		setPreviewFont(getString("MENU_FONT_LABEL"), theme.getMenuTextFont());
		setPreviewFont(getString("SYSTEM_FONT_LABEL"), theme.getSystemTextFont());
		setPreviewFont(getString("CONTROL_FONT_LABEL"), theme.getControlTextFont());
		setPreviewFont(getString("WINDOW_FONT_LABEL"), theme.getWindowTitleFont());
		setPreviewFont(getString("USER_TEXT_LABEL"), theme.getUserTextFont());
	}

	private void setPreviewColor(String label, Color col)
	{
		JPanel p = (JPanel) m_colorPrev.get(label);
		p.setBackground(col);
	}
	
	private void setPreviewFont(String label, Font font)
	{
		JLabel p = (JLabel) m_fontPrev.get(label);
		p.setFont(font);
	}
	
	/**
	 * Runs while the user picks a color and only recolors the selected slot's swatch; the theme
	 * changes when the chooser later fires an action event. Since at most one button is selected,
	 * the hashtable's arbitrary key order does not change which swatch is found.
	 */
	public void stateChanged(ChangeEvent e)
	{
		JPanel preview = null;
        
		for (Enumeration enumeration = m_colorBt.keys() ; enumeration.hasMoreElements() ;) 
		{
            String key = (String) enumeration.nextElement();
            JRadioButton bt = (JRadioButton) m_colorBt.get(key);
            if (bt.isSelected())
            {
               	preview = (JPanel) m_colorPrev.get(key);
               	break;
            }
		}
		Color col = m_colorChooser.getColor();
		preview.setBackground(col);
	}

	/**
	 * Reads back the working color held by a slot's swatch.
	 */
	private Color getPreviewColor(String label)
	{
		JPanel p = (JPanel) m_colorPrev.get(label);
		return p.getBackground();
	}
	
	/**
	 * Dispatches first on the radio buttons' action commands, then on the event source for the
	 * combo boxes, the color chooser and the dialog buttons.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if ("COLOR".equals(e.getActionCommand()))
		{
			JPanel preview = null;
	        
			for (Enumeration enumeration = m_colorBt.keys() ; enumeration.hasMoreElements() ;) 
			{
	            String key = (String) enumeration.nextElement();
	            JRadioButton bt = (JRadioButton) m_colorBt.get(key);
	            if (bt.isSelected())
	            {
	               	preview = (JPanel) m_colorPrev.get(key);
	               	break;
	            }
			}
			// Loads the selected slot's swatch color into the chooser, so further edits start from
			// it.
			m_colorChooser.setColor(preview.getBackground());
		}
		else if ("FONT".equals(e.getActionCommand()))
		{
			JLabel preview = null;
	        
			for (Enumeration enumeration = m_fontBt.keys() ; enumeration.hasMoreElements() ;) 
			{
	            String key = (String) enumeration.nextElement();
	            JRadioButton bt = (JRadioButton) m_fontBt.get(key);
	            if (bt.isSelected())
	            {
	               	preview = (JLabel) m_fontPrev.get(key);
	               	break;
	            }
			}
			// Each of the three setters below can fire valueChanged, which rebuilds the preview
			// font from whatever the three controls hold at that moment. So the order decides the
			// intermediate fonts, and the last call decides the final one.
			Font font = preview.getFont();
			m_fontList.setSelectedValue(font.getFamily(), true);
			m_fontSize.setSelectedItem(font.getSize() + "");
			// getStyle returns a bit mask with PLAIN 0, BOLD 1 and ITALIC 2. A value of 3 has both
			// bits set and maps to BOLD_ITALIC.
			int style = font.getStyle();
			String sstyle = "PLAIN";
			if (style == Font.BOLD)
			{
				sstyle = "BOLD";
			}
			else if (style == Font.ITALIC)
			{
				sstyle = "ITALIC";
			}
			else if (style == (Font.BOLD | Font.ITALIC))
			{
				sstyle = "BOLD_ITALIC";
			}
			m_fontStyle.setSelectedItem(sstyle);
		}
		else if (e.getSource() == m_fontSize || e.getSource() == m_fontStyle)
		{
			// Size and style changes reuse the list handler, which ignores its event, to rebuild
			// the selected slot's font.
			valueChanged(null);
		}
		else if (e.getSource() == m_colorChooser)
		{
			if (m_initialized)
			{
				// All thirteen swatches are written back, not just the edited one, so the theme is
				// set from the previews as a whole.
				CustomMetalTheme theme = CustomMetalTheme.getInstance();
				theme.setPrimaryColor1(getPreviewColor(getString("PRIMARY_COLOR_1")));
				theme.setPrimaryColor2(getPreviewColor(getString("PRIMARY_COLOR_2")));
				theme.setPrimaryColor3(getPreviewColor(getString("PRIMARY_COLOR_3")));
				theme.setSecondaryColor1(getPreviewColor(getString("SECONDARY_COLOR_1")));
				theme.setSecondaryColor2(getPreviewColor(getString("SECONDARY_COLOR_2")));
				theme.setSecondaryColor3(getPreviewColor(getString("SECONDARY_COLOR_3")));
				theme.setBlackColor(getPreviewColor(getString("BLACK_COLOR")));
				theme.setWhiteColor(getPreviewColor(getString("WHITE_COLOR")));
				theme.setControlColor(getPreviewColor(getString("CONTROL_COLOR")));
				theme.setControlTextColor(getPreviewColor(getString("CONTROL_TEXT_COLOR")));
				theme.setMenuColor(getPreviewColor(getString("MENU_COLOR")));
				theme.setMenuTextColor(getPreviewColor(getString("MENU_TEXT_COLOR")));
				theme.setDisabledMenuTextColor(getPreviewColor(getString("DISABLED_MENU_TEXT_COLOR")));
				install();
			}
		}
		else if (e.getSource() == m_close)
		{
			dispose();
		}
		else if (e.getSource() == m_load)
		{
			// dir.list() returns null when the path cannot be listed, so names falls back to an
			// empty array. The picker then offers nothing to choose and has no initial selection.
			File dir = CustomMetalTheme.getThemesDirectory();
			String names[] = new String[0];
			if (dir.exists())
			{
				names = dir.list();
			}
			if (names == null)
			{
				names = new String[0];
			}
			String ret = (String) JOptionPane.showInputDialog(this, getString("SELECT_THEME_MESSAGE"),
                                                              getString("SELECT_THEME_TITLE"), JOptionPane.PLAIN_MESSAGE, null, names, names.length > 0 ? names[0] : null);
			// showInputDialog returns null on cancel. After loading, install applies the theme and
			// saves it as current, setValues refreshes the previews, and pack resizes the dialog
			// for the new fonts.
			if (ret != null)
			{
				CustomMetalTheme.getInstance().load(new File(dir, ret));
				install();
				setValues();
				pack();
			}
		}
		else if (e.getSource() == m_save)
		{
			// The directory is created first so the file written below has a parent. A cancelled
			// name prompt returns null and saves nothing, and an existing file is replaced only
			// after the user answers yes.
			File dir = CustomMetalTheme.getThemesDirectory();
			dir.mkdirs();
			String name = JOptionPane.showInputDialog(this, getString("SAVE_THEME_MESSAGE"));
			if (name != null)
			{
				File file = new File(dir, name);
				if (file.exists())
				{
					int ret = JOptionPane.showConfirmDialog(this, getString("OVERWRITE_MESSAGE"),
                                                            getString("OVERWRITE_TITLE"), JOptionPane.YES_NO_OPTION);
					if (ret != JOptionPane.YES_OPTION)
					{
						return;
					}
				}
				CustomMetalTheme.getInstance().save(file);
			}
		}
	}
	
	/**
	 * Builds a font from the list's family, the style box and the size box, and gives it to the
	 * selected font slot's preview. e may be null because actionPerformed calls this for the combo
	 * boxes.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		JLabel preview = null;
        
		for (Enumeration enumeration = m_fontBt.keys() ; enumeration.hasMoreElements() ;) 
		{
            String key = (String) enumeration.nextElement();
            JRadioButton bt = (JRadioButton) m_fontBt.get(key);
            if (bt.isSelected())
            {
               	preview = (JLabel) m_fontPrev.get(key);
               	break;
            }
		}
		// A style string that matches none of the four names leaves style at 0, which is
		// Font.PLAIN.
		int style = 0;
		String st = (String) m_fontStyle.getSelectedItem();
		if ("PLAIN".equals(st))
		{
			style = Font.PLAIN; 
		}
		else if ("BOLD".equals(st))
		{
			style = Font.BOLD; 
		}
		else if ("ITALIC".equals(st))
		{
			style = Font.ITALIC; 
		}
		else if ("BOLD_ITALIC".equals(st))
		{
			style = Font.BOLD | Font.ITALIC;
		}
		Font f = new Font((String) m_fontList.getSelectedValue(), style, Integer.parseInt((String) m_fontSize.getSelectedItem()));
		preview.setFont(f);
		// pack resizes the dialog because the sample label's size follows its font.
		pack();
		
		// Once construction is done, every font preview is copied into the theme and the theme is
		// installed.
		if (m_initialized)
		{
			CustomMetalTheme theme = CustomMetalTheme.getInstance();
			theme.setMenuTextFont(getPreviewFont(getString("MENU_FONT_LABEL")));
			theme.setSystemTextFont(getPreviewFont(getString("SYSTEM_FONT_LABEL")));
			theme.setControlTextFont(getPreviewFont(getString("CONTROL_FONT_LABEL")));
			theme.setWindowTitleFont(getPreviewFont(getString("WINDOW_FONT_LABEL")));
			theme.setUserTextFont(getPreviewFont(getString("USER_TEXT_LABEL")));
			install();
		}
	}

	/**
	 * Applies the theme through installTheme and refreshes the component trees of the open
	 * windows. It then saves the theme to a file named current in the themes directory, creating
	 * the directory if needed.
	 */
	private void install()
	{
		CustomMetalTheme.getInstance().installTheme();
		// Every window but this one, whose previews hold the edited values, takes the new look
		for (Window window : Window.getWindows())
		{
			if (window != this)
			{
				SwingUtilities.updateComponentTreeUI(window);
			}
		}
		
		File dir = CustomMetalTheme.getThemesDirectory();
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File f = new File(dir, "current");
		CustomMetalTheme.getInstance().save(f);
	}
	
	/**
	 * Reads back the working font held by a slot's sample label.
	 */
	private Font getPreviewFont(String label)
	{
		JLabel p = (JLabel) m_fontPrev.get(label);
		return p.getFont();
	}
}
