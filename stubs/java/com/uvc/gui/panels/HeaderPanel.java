// Stands in for the host application: the heading bar above a module's panel.
package com.uvc.gui.panels;

import com.uvc.gui.HeaderLabel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class HeaderPanel extends JPanel
{
  private final HeaderLabel headerLabel = new HeaderLabel(4);

  public HeaderPanel()
  {
    super(new BorderLayout());
    add(headerLabel, BorderLayout.CENTER);
  }

  public HeaderLabel getHeaderLabel()
  {
    return headerLabel;
  }
}
