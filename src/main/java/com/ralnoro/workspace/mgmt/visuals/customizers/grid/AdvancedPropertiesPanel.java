/*
 * Edits two grid server settings in a dialog owned by the panel's window. The constructor reads
 * both current values from the panel, the user changes them, and onOK writes both back through the
 * panel's setters. The values travel only between the panel and these two fields.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialog with the grid server's advanced options, the workload and the module name. OK hands them
 * to the panel, which saves them with its other settings; Cancel changes nothing.
 */
public class AdvancedPropertiesPanel extends JDialog
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(AdvancedPropertiesPanel.class);

   private final GridServerPropertyPanel m_panel;
   private final WATextField m_workloadText = new WATextField();
   private final WATextField m_moduleText = new WATextField();

   public AdvancedPropertiesPanel(GridServerPropertyPanel panel)
   {
      // getWindowAncestor gives null while the panel is in no window, and the dialog then has no
      // owner. This JDialog constructor makes the dialog modeless, so the panel stays usable while
      // it is open.
      super(SwingUtilities.getWindowAncestor(panel), bundle.getString("AdvancedPropertiesPanel.title.txt"));
      m_panel = panel;
      m_workloadText.setText(panel.getWorkloadOption());
      try
      {
         // Unlike the workload, reading the module may fail with a metadata, service or remote
         // error.
         m_moduleText.setText(panel.getModuleOption());
      }
      catch (MdException | ServiceException | RemoteException ex)
      {
         // the module field stays empty
      }
      // Only the workload field gets a width, but the grid layout gives both fields the same size,
      // so this sizes the module field too.
      m_workloadText.setColumns(24);

      JPanel labelPanel = new JPanel(new GridLayout(2, 1, 0, 6));
      labelPanel.add(new JLabel(bundle.getString("AdvancedPropertiesPanel.workload.label.txt")));
      labelPanel.add(new JLabel(bundle.getString("AdvancedPropertiesPanel.module.label.txt")));
      JPanel textPanel = new JPanel(new GridLayout(2, 1, 0, 6));
      textPanel.add(m_workloadText);
      textPanel.add(m_moduleText);
      JPanel fieldPanel = new JPanel(new BorderLayout(12, 0));
      fieldPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      fieldPanel.add(labelPanel, BorderLayout.WEST);
      fieldPanel.add(textPanel, BorderLayout.CENTER);

      JButton okButton = new JButton(bundle.getString("Common.OK.txt"));
      okButton.addActionListener(e -> onOK());
      JButton cancelButton = new JButton(bundle.getString("Common.Cancel.txt"));
      cancelButton.addActionListener(e -> dispose());
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);

      getContentPane().add(fieldPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      getRootPane().setDefaultButton(okButton);
      pack();
      setLocationRelativeTo(getOwner());
   }

   private void onOK()
   {
      // The texts go to the panel as typed: untrimmed, and empty ones included.
      m_panel.setWorkload(m_workloadText.getText());
      m_panel.setModule(m_moduleText.getText());
      dispose();
   }
}
