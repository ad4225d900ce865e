// Stands in for the host application: combo box items from a list bundle whose keys are the
// indices 0, 1, 2 and so on. selectFirst false leaves nothing selected.
package com.uvc.gui;

import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;

public class ResourceComboBoxModel extends DefaultComboBoxModel<Object>
{
  public ResourceComboBoxModel(ResourceBundle bundle, boolean selectFirst)
  {
    while (bundle.containsKey(Integer.toString(getSize())))
      addElement(bundle.getString(Integer.toString(getSize())));

    if (!selectFirst)
      setSelectedItem(null);
  }
}
