// Stands in for the host application: a bold heading, with an icon by name.
package com.uvc.gui;

import com.uvc.gui.icons.IconLoader;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class HeaderLabel extends JLabel
{
  public HeaderLabel()
  {
    setFont(getFont().deriveFont(Font.BOLD));
  }

  public HeaderLabel(int gap)
  {
    this();
    setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));
  }

  public void setIconName(String name)
  {
    setIcon(IconLoader.getIcon(name));
  }
}
