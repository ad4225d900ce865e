// Stands in for the host application: the base of a module's panel.
package com.uvc.gui;

import javax.swing.JPanel;

public class ModulePanel extends JPanel
{
  public ModulePanel(boolean doubleBuffered)
  {
    super(doubleBuffered);
  }
}
