// Stands in for the host application: texts from the bundles.
package com.uvc.utils;

import java.util.ResourceBundle;

import resources.ResourceLoader;

public class LocaleUtils
{
  public static String getString(String bundle, String key)
  {
    return ResourceLoader.getBundle(bundle).getString(key);
  }

  /**
   * The key code of the first letter of the host's text key + suffix, or 0 where it has none.
   */
  public static int getMnemonic(String key, String suffix)
  {
    ResourceBundle bundle = ResourceLoader.getBundle("Resources/MainPackage/LocaleInfo");
    return bundle.containsKey(key + suffix) ? Character.toUpperCase(bundle.getString(key + suffix).charAt(0)) : 0;
  }
}
