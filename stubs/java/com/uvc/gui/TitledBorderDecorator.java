// Stands in for the host application: a titled border named from a bundle.
package com.uvc.gui;

import com.uvc.utils.LocaleUtils;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class TitledBorderDecorator
{
  private final String title;

  public TitledBorderDecorator(boolean flag, String bundle, String key)
  {
    title = LocaleUtils.getString(bundle, key);
  }

  public void applyTo(JComponent component)
  {
    component.setBorder(BorderFactory.createTitledBorder(title));
  }
}
