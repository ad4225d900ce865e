// Stands in for the host application: a dialog's heading, its text and its icon.
package com.uvc.gui.components;

import com.uvc.gui.HeaderLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeaderPanel extends JPanel
{
  public HeaderPanel(String title, String text, ImageIcon icon)
  {
    super(new BorderLayout(10, 0));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    HeaderLabel titleLabel = new HeaderLabel();
    titleLabel.setText(title);
    add(titleLabel, BorderLayout.NORTH);
    add(new JLabel(text), BorderLayout.CENTER);
    add(new JLabel(icon), BorderLayout.EAST);
  }
}
