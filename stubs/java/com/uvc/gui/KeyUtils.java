// Stands in for the host application: key codes.
package com.uvc.gui;

import java.awt.event.KeyEvent;

public class KeyUtils
{
  public static boolean isDeleteKey(int keyCode)
  {
    return keyCode == KeyEvent.VK_DELETE;
  }
}
