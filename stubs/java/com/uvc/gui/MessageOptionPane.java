// Stands in for the host application: a modal message.
package com.uvc.gui;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JOptionPane;

public class MessageOptionPane
{
  public static void showMessage(Frame owner, String message, String title, int type, boolean flag)
  {
    JOptionPane.showMessageDialog(owner, message, title, type);
  }

  public static Frame getFrameForComponent(Component component)
  {
    return JOptionPane.getFrameForComponent(component);
  }
}
