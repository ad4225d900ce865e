package Taboo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPanelActionRelayG implements ActionListener
{
  final MainPanel panel;

  MainPanelActionRelayG(MainPanel mainpanel)
  {
    panel = mainpanel;
  }

  /**
   * Passes every action event to panel.onPublishedToToggled.
   */
  public void actionPerformed(ActionEvent evt)
  {
    panel.onPublishedToToggled(evt);
  }
}
