// Stands in for the host application: a modal message over a component's window.
package com.uvc.gui;

import java.awt.Component;

public class MessageBox
{
  public static void showMessage(Component parent, String message, String title, int type, boolean flag)
  {
    MessageOptionPane.showMessage(MessageOptionPane.getFrameForComponent(parent), message, title, type, flag);
  }
}
