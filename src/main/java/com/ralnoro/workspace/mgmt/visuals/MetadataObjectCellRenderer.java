package com.ralnoro.workspace.mgmt.visuals;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.Workspace;

import java.awt.Component;
import java.rmi.RemoteException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders list and combo box items: metadata objects by their name, anything else as it is.
 */
public class MetadataObjectCellRenderer extends DefaultListCellRenderer
{
   private static final long serialVersionUID = 1L;

   @Override
   public Component getListCellRendererComponent(JList list, Object value, int index,
                                                 boolean isSelected, boolean cellHasFocus)
   {
      // Other values, null included, go to DefaultListCellRenderer unchanged, which shows null as
      // empty text.
      Object shown = (value instanceof Root) ? getDisplayName((Root)value) : value;
      return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
   }

   /**
    * The name a metadata object, such as an authentication domain, is shown by.
    */
   public static String getDisplayName(Root object)
   {
      try
      {
         return object.getName();
      }
      catch (RemoteException ex)
      {
         // A failed read is logged and shows as an empty name instead of ending the paint.
         Workspace.getDefaultLogger().error("", ex);
         return "";
      }
   }
}
