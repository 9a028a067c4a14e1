package com.ralnoro.workspace.mgmt;

import com.ralnoro.swing.visuals.util.Util;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Sets label and button texts whose mnemonic letter is marked with '&amp;', such as "&amp;Host:":
 * the component shows the text without the marker and gets the marked letter as its mnemonic.
 */
public class MnemonicModel
{
   public static void setLabelTextAndMnemonic(JLabel label, String text)
   {
      label.setText(Util.getDisplayLabel(text));
      int marker = markerIndex(text);
      if (marker >= 0)
      {
         // Takes the letter after the marker. Its index in the shown text equals the marker's,
         // since the marker is dropped: "&Host:" shows "Host:" with 'H' at 0.
         label.setDisplayedMnemonic(text.charAt(marker + 1));
         label.setDisplayedMnemonicIndex(marker);
      }
   }

   public static void setButtonTextAndMnemonic(AbstractButton button, String text)
   {
      button.setText(Util.getDisplayLabel(text));
      int marker = markerIndex(text);
      if (marker >= 0)
      {
         button.setMnemonic(text.charAt(marker + 1));
         button.setDisplayedMnemonicIndex(marker);
      }
   }

   /** Where the marker stands, -1 when the text has no marked letter. */
   private static int markerIndex(String text)
   {
      int marker = text.indexOf('&');
      // Only the first '&' counts; a trailing one, as in "Save&", gives no mnemonic.
      return (marker >= 0 && marker + 1 < text.length()) ? marker : -1;
   }
}
