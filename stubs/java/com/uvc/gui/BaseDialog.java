// Stands in for the host application: the base of its dialogs, closed by ButtonPanel.
package com.uvc.gui;

import java.awt.Frame;

import javax.swing.JDialog;

public class BaseDialog extends JDialog
{
  private boolean accepted;

  public BaseDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
  }

  public void setAccepted(boolean isAccepted)
  {
    accepted = isAccepted;
  }

  public void closeDialog()
  {
    setVisible(false);
    dispose();
  }

  /**
   * OK closes and accepts; a dialog that checks its input first overrides this.
   */
  public boolean confirm()
  {
    setAccepted(true);
    closeDialog();
    return true;
  }
}
