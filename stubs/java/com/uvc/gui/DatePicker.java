// Stands in for the host application: a date field that takes dates typed as yyyy-MM-dd.
package com.uvc.gui;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.uvc.utils.LocaleUtils;

public class DatePicker extends JTextField
{
  private boolean clearable;

  public DatePicker()
  {
    super(10);
  }

  public void setClearable(boolean canClear)
  {
    clearable = canClear;
  }

  private static SimpleDateFormat format()
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    format.setLenient(false);
    return format;
  }

  /**
   * Null when the field is empty or holds no date.
   */
  public Calendar getCalendar()
  {
    try
    {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(format().parse(getText().trim()));
      return calendar;
    }
    catch (ParseException e)
    {
      return null;
    }
  }

  public void setDate(Date date)
  {
    setText(date == null ? "" : format().format(date));
  }

  /**
   * An empty field is valid when the picker is clearable; any other text must be a date. A refused
   * date is named by its label in a message when showMessage is true.
   */
  public boolean isValidDate(boolean showMessage, boolean b1, boolean b2, String label)
  {
    boolean valid = getText().trim().isEmpty() ? clearable : getCalendar() != null;
    if (!valid && showMessage)
    {
      MessageBox.showMessage(this, MessageFormat.format(LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "InvalidDate"), label),
                             LocaleUtils.getString("Resources/MainPackage/LocaleInfo", "Error"), JOptionPane.ERROR_MESSAGE, false);
    }
    return valid;
  }

  public boolean validateDate(boolean showMessage, boolean b1, boolean b2, String label)
  {
    return isValidDate(showMessage, b1, b2, label);
  }
}
