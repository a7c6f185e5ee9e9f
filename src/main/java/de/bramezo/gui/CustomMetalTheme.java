/*
 * A Swing Metal theme whose colors and fonts can be changed at runtime and saved to or loaded from
 * a properties file. getInstance lazily builds one shared instance, and its constructor loads the
 * file "current" from the themes directory when that file exists. Each overridden getter returns a
 * field that starts with the inherited default and is replaced by its setter. After changing
 * values, callers must run installTheme so Swing picks them up. save writes colors as integer RGB
 * values and fonts as "name,style,size"; load reads the same keys back through the setters.
 */
package de.bramezo.gui;

import de.bramezo.configuration.Configuration;
import de.bramezo.configuration.ConfigurationFactory;
import de.bramezo.util.rcp.ColorUtilities;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CustomMetalTheme extends DefaultMetalTheme
{
	/**
	 * Holds the one theme object handed out by getInstance.
	 */
	private static CustomMetalTheme instance;
	
	private static Configuration options = ConfigurationFactory.getInstance().getConfiguration("de.bramezo.gui.themes");

	/**
	 * Java runs the field initializers before this body, so all fields already hold the inherited
	 * defaults here; load then overwrites them with saved values. Without a saved file, the
	 * defaults stay.
	 */
	private CustomMetalTheme()
	{
		// getThemesDirectory may fall back to a relative directory, so whether the file is found
		// depends on where the resource or working directory points.
		File f = new File(getThemesDirectory(), "current");
		if(f.exists())
		{
			load(f);
		}
	}
	
	/**
	 * Creates the theme on the first call only; later calls return the same object, so setter
	 * changes made anywhere are visible to every caller.
	 */
	public static CustomMetalTheme getInstance()
	{
		if(instance == null)
		{
			instance = new CustomMetalTheme();
		}
		return instance;
	}
	
	/**
	 * Setters only change fields; the running UI keeps its old values until this runs. Any
	 * exception is printed and swallowed, leaving the previous look and feel in place.
	 */
	public void installTheme()
	{
		try
		{
			// Makes Metal use this theme, then re-applies the look and feel so its values take effect
			MetalLookAndFeel.setCurrentTheme(this);
			UIManager.setLookAndFeel(UIManager.getLookAndFeel());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Captures the inherited value before this class's override could differ. Setters wrap values
	 * in ColorUIResource, so Swing treats them as look-and-feel defaults it may replace.
	 */
	private ColorUIResource m_primary1 = super.getPrimary1();
	public void setPrimaryColor1(Color col)
	{
		m_primary1 = new ColorUIResource(col);
	}
	public ColorUIResource getPrimary1()
	{
		return m_primary1;
	}

	private ColorUIResource m_primary2 = super.getPrimary2();
	public void setPrimaryColor2(Color col)
	{
		m_primary2 = new ColorUIResource(col);
	}
	public ColorUIResource getPrimary2()
	{
		return m_primary2;
	}

	private ColorUIResource m_primary3 = super.getPrimary3();
	public void setPrimaryColor3(Color col)
	{
		m_primary3 = new ColorUIResource(col);
	}
	public ColorUIResource getPrimary3()
	{
		return m_primary3;
	}

	private ColorUIResource m_secondary1 = super.getSecondary1();
	public void setSecondaryColor1(Color col)
	{
		m_secondary1 = new ColorUIResource(col);
	}
	public ColorUIResource getSecondary1()
	{
		return m_secondary1;
	}

	private ColorUIResource m_secondary2 = super.getSecondary2();
	public void setSecondaryColor2(Color col)
	{
		m_secondary2 = new ColorUIResource(col);
	}
	public ColorUIResource getSecondary2()
	{
		return m_secondary2;
	}

	private ColorUIResource m_secondary3 = super.getSecondary3();
	public void setSecondaryColor3(Color col)
	{
		m_secondary3 = new ColorUIResource(col);
	}
	public ColorUIResource getSecondary3()
	{
		return m_secondary3;
	}

	private ColorUIResource m_controlColor = super.getControl();
	public void setControlColor(Color col)
	{
		m_controlColor = new ColorUIResource(col);
	}
	public ColorUIResource getControl()
	{
		return m_controlColor;
	}

	private ColorUIResource m_controlTextColor = super.getControlTextColor();
	public void setControlTextColor(Color col)
	{
		m_controlTextColor = new ColorUIResource(col);
	}
	/**
	 * Falls back to black when no control text color was captured or set. The fallback is stored,
	 * so later calls return the same object.
	 */
	public ColorUIResource getControlTextColor()
	{
		if(m_controlTextColor == null)
		{
			m_controlTextColor = new ColorUIResource(Color.black);
		}
		return m_controlTextColor;
	}

	private ColorUIResource m_blackColor = super.getBlack();
	public void setBlackColor(Color col)
	{
		m_blackColor = new ColorUIResource(col);
	}
	protected ColorUIResource getBlack()
	{
		return m_blackColor;
	}

	private ColorUIResource m_whiteColor = super.getWhite();
	public void setWhiteColor(Color col)
	{
		m_whiteColor = new ColorUIResource(col);
	}
	protected ColorUIResource getWhite()
	{
		return m_whiteColor;
	}

	private ColorUIResource m_menuColor = super.getMenuBackground();
	public void setMenuColor(Color col)
	{
		m_menuColor = new ColorUIResource(col);
	}
	public ColorUIResource getMenuBackground()
	{
		return m_menuColor;
	}
	
	private ColorUIResource m_menuTextColor = super.getMenuForeground();
	public void setMenuTextColor(Color col)
	{
		m_menuTextColor = new ColorUIResource(col);
	}
	public ColorUIResource getMenuForeground()
	{
		return m_menuTextColor;
	}

	private ColorUIResource m_menuSelectedTextColor = super.getMenuSelectedForeground();
	public void setSelectedMenuTextColor(Color col)
	{
		m_menuSelectedTextColor = new ColorUIResource(col);
	}
	public ColorUIResource getMenuSelectedForeground()
	{
		return m_menuSelectedTextColor;
	}

	/**
	 * Has no initializer, so the getter defers to the inherited value until the setter is called.
	 * save does not write this color, so it is not restored by load.
	 */
	private ColorUIResource m_menuSelectedColor;
	public void setSelectedMenuColor(Color col)
	{
		m_menuSelectedColor = new ColorUIResource(col);
	}
	/**
	 * Returns the inherited background until setSelectedMenuColor has been called.
	 */
	public ColorUIResource getMenuSelectedBackground()
	{
		if(m_menuSelectedColor == null)
		{
			return super.getMenuSelectedBackground();
		}
		return m_menuSelectedColor;
	}

	private ColorUIResource m_disabledMenuTextColor = super.getMenuDisabledForeground();
	public void setDisabledMenuTextColor(Color col)
	{
		m_disabledMenuTextColor = new ColorUIResource(col);
	}
	public ColorUIResource getMenuDisabledForeground()
	{
		return m_disabledMenuTextColor;
	}

	/**
	 * Fonts follow the same pattern as colors: each starts with the inherited font, and its setter
	 * wraps the new font in FontUIResource.
	 */
	private FontUIResource m_controlFont = super.getControlTextFont();
	public void setControlTextFont(Font font)
	{
		m_controlFont = new FontUIResource(font);
	}
	
	public FontUIResource getControlTextFont()
	{
		return m_controlFont;
	}
	
	private FontUIResource m_menuFont = super.getMenuTextFont();
	private FontUIResource m_userFont = super.getUserTextFont();
	public void setMenuTextFont(Font font)
	{
		m_menuFont = new FontUIResource(font);
	}
	
	public void setUserTextFont(Font font)
	{
		m_userFont = new FontUIResource(font);
	}
	
	public FontUIResource getMenuTextFont()
	{
		return m_menuFont;
	}
	
	public FontUIResource getUserTextFont()
	{
		return m_userFont;
	}
	
	private FontUIResource m_systemFont = super.getSystemTextFont();
	public void setSystemTextFont(Font font)
	{
		m_systemFont = new FontUIResource(font);
	}
	
	public FontUIResource getSystemTextFont()
	{
		return m_systemFont;
	}
	
	private FontUIResource m_windowFont = super.getWindowTitleFont();
	public void setWindowTitleFont(Font font)
	{
		m_windowFont = new FontUIResource(font);
	}
	
	public FontUIResource getWindowTitleFont()
	{
		return m_windowFont;
	}
	
	/**
	 * Color.getRGB packs alpha and RGB into one int, so opaque red is stored as "-65536". A font
	 * is stored as name, style and size, e.g. "Dialog,1,12" for bold 12pt. The file is opened and
	 * truncated before any property is written, so a failure leaves it empty. Errors are printed,
	 * not thrown.
	 */
	public void save(File file)
	{
		try (FileOutputStream fout = new FileOutputStream(file))
		{
			Properties p = new Properties();
			p.setProperty("PRIMARY_COLOR_1", getPrimary1().getRGB() + "");
			p.setProperty("PRIMARY_COLOR_2", getPrimary2().getRGB() + "");
			p.setProperty("PRIMARY_COLOR_3", getPrimary3().getRGB() + "");

			p.setProperty("SECONDARY_COLOR_1", getSecondary1().getRGB() + "");
			p.setProperty("SECONDARY_COLOR_2", getSecondary2().getRGB() + "");
			p.setProperty("SECONDARY_COLOR_3", getSecondary3().getRGB() + "");
			
			p.setProperty("WHITE_COLOR", getWhite().getRGB() + "");
			p.setProperty("BLACK_COLOR", getBlack().getRGB() + "");
			
			p.setProperty("CONTROL_COLOR", getControl().getRGB() + "");
			p.setProperty("CONTROL_TEXT_COLOR", getControlTextColor().getRGB() + "");
			
			p.setProperty("MENU_COLOR", getMenuBackground().getRGB() + "");
			p.setProperty("MENU_TEXT_COLOR", getMenuForeground().getRGB() + "");
			p.setProperty("DISABLED_MENU_COLOR", getMenuDisabledForeground().getRGB() + "");
			
			Font f = getMenuTextFont();
			p.setProperty("MENU_FONT", f.getName() + "," + f.getStyle() + "," + f.getSize() );
			f = getControlTextFont();
			p.setProperty("CONTROL_FONT", f.getName() + "," + f.getStyle() + "," + f.getSize() );
			f = getSystemTextFont();
			p.setProperty("SYSTEM_FONT", f.getName() + "," + f.getStyle() + "," + f.getSize() );
			f = getWindowTitleFont();
			p.setProperty("WINDOW_TITLE_FONT", f.getName() + "," + f.getStyle() + "," + f.getSize() );

			f = getUserTextFont();
			p.setProperty("USER_TEXT_FONT", f.getName() + "," + f.getStyle() + "," + f.getSize() );
			
			p.store(fout, "");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Keys are read in a fixed order. A missing color key makes Integer.parseInt throw, which
	 * stops the load, but values already set stay changed. Only USER_TEXT_FONT may be absent. new
	 * Color(int) drops the alpha byte, so loaded colors are opaque.
	 */
	public void load(File file)
	{
		try (FileInputStream fin = new FileInputStream(file))
		{
			Properties p = new Properties();
			p.load(fin);
			setPrimaryColor1(new Color(Integer.parseInt(p.getProperty("PRIMARY_COLOR_1"))));
			setPrimaryColor2(new Color(Integer.parseInt(p.getProperty("PRIMARY_COLOR_2"))));
			setPrimaryColor3(new Color(Integer.parseInt(p.getProperty("PRIMARY_COLOR_3"))));

			setSecondaryColor1(new Color(Integer.parseInt(p.getProperty("SECONDARY_COLOR_1"))));
			setSecondaryColor2(new Color(Integer.parseInt(p.getProperty("SECONDARY_COLOR_2"))));
			setSecondaryColor3(new Color(Integer.parseInt(p.getProperty("SECONDARY_COLOR_3"))));

			setWhiteColor(new Color(Integer.parseInt(p.getProperty("WHITE_COLOR"))));
			setBlackColor(new Color(Integer.parseInt(p.getProperty("BLACK_COLOR"))));

			setControlColor(new Color(Integer.parseInt(p.getProperty("CONTROL_COLOR"))));
			setControlTextColor(new Color(Integer.parseInt(p.getProperty("CONTROL_TEXT_COLOR"))));

			setMenuColor(new Color(Integer.parseInt(p.getProperty("MENU_COLOR"))));
			setMenuTextColor(new Color(Integer.parseInt(p.getProperty("MENU_TEXT_COLOR"))));
			setDisabledMenuTextColor(new Color(Integer.parseInt(p.getProperty("DISABLED_MENU_COLOR"))));
			setMenuTextFont(createFont(p.getProperty("MENU_FONT")));
			setSystemTextFont(createFont(p.getProperty("SYSTEM_FONT")));
			setControlTextFont(createFont(p.getProperty("CONTROL_FONT")));
			setWindowTitleFont(createFont(p.getProperty("WINDOW_TITLE_FONT")));
			// Checked separately so files without a user text font still load fully, keeping the
			// inherited user font.
			String prop = p.getProperty("USER_TEXT_FONT");
			if(prop != null)
			{
				setUserTextFont(createFont(prop));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a new resource on each call from the current control text color, brightened by
	 * ColorUtilities with an amount of 90.
	 */
	public ColorUIResource getInactiveSystemTextColor()
	{
		return new ColorUIResource(ColorUtilities.brigther(getControlTextColor(), 90));
	}

	/**
	 * Expects exactly three comma-separated tokens: a name, an integer style and an integer size.
	 * For example, "Dialog,0,12" gives a plain 12pt Dialog font. Fewer tokens throw
	 * NoSuchElementException, and a name containing a comma is split wrongly; load catches either
	 * failure.
	 */
	private Font createFont(String sf)
	{
		StringTokenizer tk = new StringTokenizer(sf, ",");
		Font f = new Font(tk.nextToken(), 
				Integer.parseInt(tk.nextToken()),
				Integer.parseInt(tk.nextToken()));
		return f;
	}

	/**
	 * Finds "themes/current" on the classpath and uses its parent directory. If the resource is
	 * missing (url is null) or is not a plain file (for example, inside a jar), the conversion
	 * throws. The code then uses config/themes, relative to the working directory.
	 */
	static File getThemesDirectory()
	{
		File dir = null;
		ClassLoader loader = CustomMetalTheme.class.getClassLoader();
		URL url = loader.getResource("themes/current");
		try
		{
			File file = new File(url.toURI());
			dir = file.getParentFile();
		}
		catch(Exception ex)
		{
			dir = new File("config/themes");
			ex.printStackTrace();
		}
		return dir;
	}
	
}
