// Stands in for the host application: the help button. The host's help is not part of the
// stand-in, so the button does nothing.
package com.uvc.gui.panels;

import java.awt.Component;

import javax.swing.JButton;

public class HelpButton extends JButton
{
  public HelpButton(Component owner)
  {
    super("?");
  }
}
