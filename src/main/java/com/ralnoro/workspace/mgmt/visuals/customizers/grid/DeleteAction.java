package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.workspace.WAdminResource;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The mapping table's pop-up menu item that deletes the mappings of the chosen rows, after the
 * panel's confirmation, as the panel's Delete button does.
 */
public class DeleteAction extends AbstractAction
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(DeleteAction.class);

   /**
    * Fixed when the menu item is made; rows chosen later are not affected.
    */
   private final int[] m_rows;
   private final GridServerPropertyPanel m_panel;
   private final GaoMappingTableModel m_model;

   public DeleteAction(int row, GridServerPropertyPanel panel, GaoMappingTableModel model)
   {
      this(new int[] {row}, panel, model);
   }

   /**
    * The rows are model row indexes.
    */
   public DeleteAction(int[] rows, GridServerPropertyPanel panel, GaoMappingTableModel model)
   {
      super(bundle.getString("GridServerPropertyPanel.contextMenu.deleteGAO.txt"));
      m_rows = rows;
      m_panel = panel;
      m_model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (m_panel.confirmDelete())
      {
         m_model.deleteSelectedRows(m_rows);
      }
      // Runs whether or not the deletion was confirmed, so the buttons follow the table's current
      // selection.
      m_panel.updateEditAndDeleteButtons();
   }
}
