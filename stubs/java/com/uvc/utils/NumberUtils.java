// Stands in for the host application: number parsing.
package com.uvc.utils;

public class NumberUtils
{
  /**
   * The fallback where the text is no whole number.
   */
  public static int parseInt(String text, int fallback)
  {
    try
    {
      return Integer.parseInt(text.trim());
    }
    catch (NumberFormatException | NullPointerException e)
    {
      return fallback;
    }
  }
}
