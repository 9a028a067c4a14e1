/*
 * Stand-in for the console's Swing utilities: label texts whose mnemonic letter is marked with
 * '&', such as "&Host:".
 */
package com.ralnoro.swing.visuals.util;

public class Util
{
   /** The label text without its mnemonic marker. */
   public static String getDisplayLabel(String text)
   {
      int marker = text.indexOf('&');
      return marker < 0 ? text : text.substring(0, marker) + text.substring(marker + 1);
   }
}
