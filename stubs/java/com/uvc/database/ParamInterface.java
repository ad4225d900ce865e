// Stands in for the host application: the parameters of a database call, numbered from 0.
package com.uvc.database;

import java.util.Date;

public interface ParamInterface
{
  void setParamValue(int index, int value);

  void setParamValue(int index, short value);

  void setParamValue(int index, String value);

  void setParamValue(int index, boolean value);

  /**
   * withTime false sends the date alone; a null date is sent as NULL.
   */
  void setParamValue(int index, Date value, boolean withTime);
}
