/*
 * Shows an image, optionally with text drawn over it, centred on screen. It hides the image when
 * the user clicks it or when another window opens. The constructor loads the image synchronously
 * and registers a global AWT event listener. setVisible(true) creates the hosting window, sized to
 * the image. setVisible(false), a click or a foreign window opening all lead to dispose, which
 * removes the global listener and disposes the window, and a plain window's owner frame. win is set
 * only by setVisible(true).
 */
package de.bramezo.gui;

import de.bramezo.log.Log;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class StartupImage extends Panel implements AWTEventListener, MouseListener
{
	
	private static final Log LOG = Log.getLogger(StartupImage.class);
	
	private Image image;
	private Window win;
	private boolean frame = false;
	private String text;
	private int xpos;
	private int ypos;
	
	public StartupImage(URL imageName, boolean frame) {
		this(imageName, frame, null);
	}
	
	public StartupImage(URL imageName, boolean frame, String text) {
		this(imageName, frame, text, 20, 20);
	}
	
	/**
	 * x and y are the baseline position of the text in pixels from the panel's top left corner;
	 * the shorter constructors use 20, 20.
	 */
	public StartupImage(URL imageName, boolean frame, String text, int x, int y) {
		xpos = x;
		ypos = y;
		this.text = text;
		this.frame = frame;
		try {
			image = ImageIO.read(imageName);
			// Waiting for the tracker ensures the image's width and height are known when
			// setVisible sizes the window.
			MediaTracker tr = new MediaTracker(this);
			tr.addImage(image, 0);
			try {
				tr.waitForAll();
			} 
			catch (Exception e) 
			{ 
				System.out.println("Error while loading startup image");
			}
			// The listener is registered only if the image was read; eventDispatched reacts only
			// to WINDOW_OPENED among these events.
			Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
				| AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
			addMouseListener(this);
		}
		catch(IOException ex) {
			// On failure the image stays null and no global listener is registered.
			LOG.error("", ex);
		}
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		g.drawImage(image, 0, 0, this);
		if(text != null) {
			g.setColor(getForeground());
			g.drawString(text, xpos, ypos);
		}
	}
	
	public void setTitle(String title) {
		
	}
	
	public void setVisible(boolean bool) {
		super.setVisible(bool);
		if(bool) {
			// Without an image (it could not be read) there is nothing to show.
			if(image == null) return;
			// A true frame flag gives a decorated Frame; otherwise the panel sits in a plain
			// Window owned by a new, never shown Frame.
			if(frame) win = new Frame();
			else win = new Window(new Frame());
			win.add(this);
			int w = image.getWidth(this);
			int h = image.getHeight(this);
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			// Centring example: on a 1920x1080 screen a 400x300 image gets x = 960 - 200 = 760 and
			// y = 540 - 150 = 390.
			int x = dim.width / 2 - w / 2;
			int y = dim.height / 2 - h / 2;
			win.setBounds(x, y, w, h);
			win.show();
		}
		else {
			dispose();
		}
	}
	
	public void dispose() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		if(win != null) {
			// A plain window's hidden owner frame goes with it.
			if(win.getOwner() != null) win.getOwner().dispose();
			win.dispose();
		}
	}
	
	public Window getWindow() {
		return win;
	}

	public void eventDispatched(AWTEvent event)
	{
		int type = event.getID();
		if(type == WindowEvent.WINDOW_OPENED) {
			// hide the startup image as soon as another decorated window opens
			if(event.getSource() != win) {
				Window w = (Window) event.getSource();
				boolean visible = false;
				if(w instanceof Frame  && ((Frame) w).isUndecorated()) {
					visible = true;
				}
				if(!visible) {
					setVisible(visible);
				}
			}
		}
	}

	/**
	 * A click anywhere on the image closes it.
	 */
	public void mouseClicked(MouseEvent e)
	{
		setVisible(false);
	}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

}
