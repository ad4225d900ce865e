// Stands in for the host application: its log. The host may also show the message; the stand-in
// writes everything to the error stream.
package com.uvc.utils;

public class UVCLogger
{
  public static void log(Throwable error, String message, boolean show)
  {
    System.err.println(message);
    error.printStackTrace();
  }
}
