// Stands in for the host application: a button of a tool bar.
package com.uvc.gui;

public class ToolbarButton extends IconButton
{
  public ToolbarButton()
  {
    setFocusable(false);
  }
}
