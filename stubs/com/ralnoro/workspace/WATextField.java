/*
 * Stand-in for the management console's text field.
 */
package com.ralnoro.workspace;

import javax.swing.JTextField;

public class WATextField extends JTextField
{
   private static final long serialVersionUID = 1L;
}
