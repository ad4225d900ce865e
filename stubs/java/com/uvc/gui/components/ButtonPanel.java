// Stands in for the host application: the OK and Cancel buttons of a dialog.
package com.uvc.gui.components;

import com.uvc.gui.BaseDialog;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ButtonPanel extends JPanel
{
  public ButtonPanel(BaseDialog dialog, boolean flag)
  {
    super(new FlowLayout(FlowLayout.RIGHT));

    JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
    ok.addActionListener(e -> dialog.confirm());
    add(ok);

    JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    cancel.addActionListener(e -> dialog.closeDialog());
    add(cancel);
  }
}
