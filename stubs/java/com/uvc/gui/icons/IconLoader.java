// Stands in for the host application: icons by name from /Icons, with a blank placeholder where
// the host's art is missing.
package com.uvc.gui.icons;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconLoader
{
  public static ImageIcon getIcon(String name)
  {
    for (String type : new String[] {".gif", ".png"})
    {
      URL url = IconLoader.class.getResource("/Icons/" + name + type);

      if (url != null)
        return new ImageIcon(url);
    }

    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
