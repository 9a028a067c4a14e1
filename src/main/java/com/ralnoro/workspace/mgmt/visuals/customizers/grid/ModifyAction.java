package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableModel;

/**
 * The mapping table's pop-up menu item that edits the mapping of one row in the grid application
 * wizard, as the panel's Edit button does.
 */
public class ModifyAction extends AbstractAction
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(ModifyAction.class);

   private final int m_row;
   private final GridServerPropertyPanel m_panel;

   /**
    * The row is a model row index.
    */
   public ModifyAction(int row, GridServerPropertyPanel panel)
   {
      super(bundle.getString("GridServerPropertyPanel.contextMenu.modifyGAO.txt"));
      m_row = row;
      m_panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      TableModel model = m_panel.getMappingTable().getModel();
      // The row is a model index, so the model is read directly with no view-to-model conversion.
      // Column 3 gives the id that is passed to the wizard, and column 0 gives the application
      // name that is checked for grid capability.
      String metaId = (String)model.getValueAt(m_row, 3);
      String sasAppName = (String)model.getValueAt(m_row, 0);
      if (m_panel.isSASAppGridCapable(sasAppName))
      {
         m_panel.createNewApplicationObjectWizard(metaId, sasAppName);
      }
      else
      {
         m_panel.popupSASAppNotGridCapable();
      }
      // This runs on both branches, so Edit and Delete follow the table's selection whether or not
      // the wizard was opened.
      m_panel.updateEditAndDeleteButtons();
   }
}
