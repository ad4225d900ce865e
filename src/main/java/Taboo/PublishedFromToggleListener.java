/*
 * Action listener that hands every event it receives, unchanged, to onPublishedFromToggled of the
 * MainPanel given to its constructor, and holds nothing else.
 */
package Taboo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PublishedFromToggleListener implements ActionListener
{
  final MainPanel panel;

  PublishedFromToggleListener(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Passes every action event to panel.onPublishedFromToggled.
   */
  public void actionPerformed(ActionEvent evt)
  {
    panel.onPublishedFromToggled(evt);
  }
}
