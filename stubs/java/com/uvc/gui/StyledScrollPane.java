// Stands in for the host application: a JScrollPane in the host's style.
package com.uvc.gui;

import javax.swing.JScrollPane;

public class StyledScrollPane extends JScrollPane
{
  public StyledScrollPane(boolean flag)
  {
  }
}
