// Stands in for the host application: a JTextField in the host's style.
package com.uvc.gui;

import javax.swing.JTextField;

public class StyledTextField extends JTextField
{
}
