// Stands in for the host application: a notes editor. The stand-in keeps no record of edits.
package com.uvc.gui;

import javax.swing.JTextArea;

public class NotesEditor extends JTextArea
{
  public NotesEditor()
  {
    setLineWrap(true);
  }

  public void setContent(String content)
  {
    setText(content);
  }

  /**
   * The text, cut to at most max characters.
   */
  public String getContent(int max)
  {
    String text = getText();
    return text.length() > max ? text.substring(0, max) : text;
  }

  public boolean hasContent()
  {
    return !getText().isEmpty();
  }

  public void resetModified()
  {
  }

  public void release()
  {
    setText("");
    setEditable(false);
  }
}
