// Stands in for the host application: a progress dialog that closes itself once the task has
// processed every item or cancelled.
package com.uvc.gui.dialogs;

import com.uvc.gui.components.ProgressCallback;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressDialog extends JDialog implements ProgressCallback
{
  private final int total;
  private final JProgressBar bar;
  private int completed;
  private int processed;
  private boolean cancelled;

  public ProgressDialog(Frame owner, boolean modal, String title, int min, int max)
  {
    super(owner, title, modal);
    total = max - min;
    bar = new JProgressBar(min, max);
    bar.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    getContentPane().add(bar);
    pack();
    setLocationRelativeTo(owner);
  }

  private synchronized boolean isFinished()
  {
    return cancelled || processed >= total;
  }

  /**
   * Returns at once when the task finished first.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void show()
  {
    if (!isFinished())
      super.show();
  }

  private void update()
  {
    SwingUtilities.invokeLater(() ->
    {
      bar.setValue(processed);

      if (isFinished())
        dispose();
    });
  }

  public synchronized void cancel()
  {
    cancelled = true;
    update();
  }

  public synchronized void addCompleted(int count)
  {
    completed += count;
  }

  public synchronized void addProcessed(int count)
  {
    processed += count;
    update();
  }

  /**
   * 1 when every item completed, else 0.
   */
  public synchronized int getResult()
  {
    return !cancelled && completed >= total ? 1 : 0;
  }
}
