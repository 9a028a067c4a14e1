/*
 * Stand-in for the management console's message boxes.
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdException;

import javax.swing.JOptionPane;

public class MessageUtil
{
   public static void displayMessage(String message)
   {
      displayMessage(message, JOptionPane.INFORMATION_MESSAGE);
   }

   public static void displayMessage(String message, int messageType)
   {
      JOptionPane.showMessageDialog(null, message, "Management Console", messageType);
   }

   public static void displayMetadataExceptionMessage(MdException error, String action)
   {
      displayMessage(action + ": " + error.getMessage(), JOptionPane.ERROR_MESSAGE);
   }
}
