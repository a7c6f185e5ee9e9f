/*
 * Undecorated frame that listens for progress events and shows one progress bar per progress
 * identifier, stacked in a single column. started creates or reuses a bar, sets its range, value
 * and message, fits the frame height and shows the frame. update changes only the fields the event
 * supplies and does not resize or show the frame. finished removes the bar and shrinks the frame,
 * or hides it when no bars remain.
 */
package de.bramezo.gui.progress;

import de.bramezo.util.progress.ProgressEvent;
import de.bramezo.util.progress.ProgressListener;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class ProgressDialog extends JFrame implements ProgressListener
{
  private static ProgressDialog instance; 
  /**
   * Events whose identifiers are equal share one bar.
   */
  private Map<Object,JProgressBar> progressBars = new HashMap<Object,JProgressBar>(1);
  public ProgressDialog()
  {
    super();
    setTitle("Progress");
    setUndecorated(true);
    // Zero rows with one column makes each added bar a new row.
    getContentPane().setLayout(new GridLayout(0,1));
  }
  public void finished(ProgressEvent e)
  {
    Object ident = e.getProgressIdentifier();
    JProgressBar pbar = progressBars.get(ident);
    if(pbar != null)
    {
      progressBars.remove(ident);
      pbar.setVisible(false);
      getContentPane().remove(pbar);
      // The height follows the remaining bars while the width stays the same.
      if(progressBars.size() > 0)
      {
        Dimension dim = getPreferredSize();
        setSize((int) getSize().getWidth(), (int) dim.getHeight());
      }
      else
      {
        setVisible(false);
      }
    }
  }
  public void started(ProgressEvent e)
  {
    Object ident = e.getProgressIdentifier();
    JProgressBar pbar = progressBars.get(ident);
    if(pbar == null)
    {
      pbar = new JProgressBar();
      progressBars.put(ident,pbar); 
      getContentPane().add(pbar);
    }
    pbar.setMinimum(e.getMinValue());
    pbar.setMaximum(e.getMaxValue());
    pbar.setValue(e.getCurrentValue());
    pbar.setString(e.getMessage());
    pbar.setStringPainted(true);
    pbar.setVisible(true);
    Dimension dim = getPreferredSize();
    setSize((int) getSize().getWidth(), (int) dim.getHeight());
    setVisible(true);
  }
  public void update(ProgressEvent e)
  {
    Object ident = e.getProgressIdentifier();
    JProgressBar pbar = progressBars.get(ident);
    if(pbar == null)
    {
      pbar = new JProgressBar();
      progressBars.put(ident,pbar); 
      getContentPane().add(pbar);
    }
    // A value of -1 means the event leaves this bound unchanged.
    if(e.getMinValue() != -1)
    {
      pbar.setMinimum(e.getMinValue());
    }
    if(e.getMaxValue() != -1)
    {
      pbar.setMaximum(e.getMaxValue());
    }
    pbar.setValue(e.getCurrentValue());
    if(e.getMessage() != null)
    {
      pbar.setString(e.getMessage());
    }
  }
  /**
   * This lazily creates a single shared dialog.
   */
  public static ProgressDialog getDefaultInstance()
  {
    if(instance == null)
    {
      instance = new ProgressDialog();
      // The height starts at 0 and is set to the preferred height by the first started call.
      instance.setSize(400,0);
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // The frame is centred horizontally and its top edge sits at mid-screen. On a 1920 by 1080
      // screen it is placed at (760, 540).
      instance.setLocation(dim.width/2 - 400/2, dim.height/2);
    }
    return instance;
  }
}
