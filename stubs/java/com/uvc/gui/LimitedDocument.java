// Stands in for the host application: a text document of at most a given length. The flag is
// false at every call; the stand-in does not use it.
package com.uvc.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument extends PlainDocument
{
  private final int maxLength;

  public LimitedDocument(int max, boolean flag)
  {
    maxLength = max;
  }

  @Override
  public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
  {
    if (text != null && getLength() + text.length() <= maxLength)
      super.insertString(offset, text, attributes);
  }
}
