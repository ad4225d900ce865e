// Stands in for the host application: scales an icon.
package com.uvc.gui.icons;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IconScaler
{
  public static ImageIcon scale(ImageIcon icon, int width, int height, boolean smooth)
  {
    return new ImageIcon(icon.getImage().getScaledInstance(width, height, smooth ? Image.SCALE_SMOOTH : Image.SCALE_FAST));
  }
}
