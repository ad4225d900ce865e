// Stands in for the host application: a JComboBox in the host's style.
package com.uvc.gui;

import javax.swing.JComboBox;

public class StyledComboBox extends JComboBox
{
}
