// Stands in for the host application: a button with an icon by name.
package com.uvc.gui;

import com.uvc.gui.icons.IconLoader;

import javax.swing.JButton;

public class IconButton extends JButton
{
  public void setIconName(String name)
  {
    setIcon(IconLoader.getIcon(name));
  }
}
