/*
 * Builds one mapping of an application and users to a grid options set from the panel's current
 * state. The panel's templates, applications and users fill the combos and the list, and the edit
 * constructor then preselects a table row's values. Choosing a set in the combo shows its options
 * through showTemplate. onFinish validates the input and writes the set through the panel. It then
 * rewrites the panel's template list and the table model's data map, so the table shows the
 * mapping under a new template object.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAdminResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Dialog that maps a grid-capable application and users to a grid options set, an existing one
 * (whose options can be changed) or a new one. Finish writes the set to metadata through the
 * panel and puts the mapping in the panel's table, replacing the edited one; the mappings reach
 * metadata when the panel is saved. Cancel changes nothing.
 */
public class GridApplicationWizard extends JDialog
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(GridApplicationWizard.class);

   private final GridServerPropertyPanel m_panel;
   private final List<GAOTemplate> m_templates;
   private final JComboBox<String> m_applicationCombo;
   /**
    * Its items are the templates' names in m_templates order, followed by one item for a new set,
    * so an index equal to m_templates.size() means a new set.
    */
   private final JComboBox<String> m_templateCombo = new JComboBox<String>();
   private final WATextField m_nameText = new WATextField();
   private final WATextField m_sasOptionsText = new WATextField();
   private final WATextField m_gridOptionsText = new WATextField();
   private final WATextField m_requiredResourcesText = new WATextField();
   private final JList<BasicMetadataUser> m_userList;
   /**
    * Both stay null for a new mapping. The edit constructor sets them from the row being replaced,
    * and onFinish removes that mapping only when m_oldTemplate was found.
    */
   private String m_oldSasApp;
   private GAOTemplate m_oldTemplate;

   /**
    * For a new mapping.
    */
   public GridApplicationWizard(GridServerPropertyPanel panel)
   {
      super(SwingUtilities.getWindowAncestor(panel), bundle.getString("GridApplicationWizard.title.txt"));
      m_panel = panel;
      // A copy, so the combo indexes keep matching these templates when onFinish changes the
      // panel's own list.
      m_templates = new ArrayList<GAOTemplate>(panel.getTotalGaoTemplate());
      m_applicationCombo = new JComboBox<String>(panel.getExistingSASApplications().toArray(new String[0]));
      for (GAOTemplate template : m_templates)
      {
         m_templateCombo.addItem(template.getName());
      }
      m_templateCombo.addItem(bundle.getString("GridApplicationWizard.newGridOptionsSet.txt"));
      // Added after the items, so filling the combo triggers nothing; the constructor calls
      // showTemplate itself below.
      m_templateCombo.addActionListener(e -> showTemplate());
      List<BasicMetadataUser> users = new ArrayList<BasicMetadataUser>();
      if (panel.getTotalUsers() != null)
      {
         users.addAll(panel.getTotalUsers());
      }
      // Sorted by user name through BasicMetadataUser.compareTo; a null user list from the panel
      // leaves this list empty.
      Collections.sort(users);
      m_userList = new JList<BasicMetadataUser>(users.toArray(new BasicMetadataUser[0]));
      m_userList.setVisibleRowCount(8);
      m_nameText.setColumns(24);

      JPanel formPanel = new JPanel(new GridBagLayout());
      addRow(formPanel, 0, bundle.getString("GridApplicationWizard.application.label.txt"), m_applicationCombo);
      addRow(formPanel, 1, bundle.getString("GridApplicationWizard.gridOptionsSet.label.txt"), m_templateCombo);
      addRow(formPanel, 2, bundle.getString("GridApplicationWizard.name.label.txt"), m_nameText);
      addRow(formPanel, 3, bundle.getString("Grid.Application.SAS.Options.xmlKey.txt"), m_sasOptionsText);
      addRow(formPanel, 4, bundle.getString("Grid.Application.Grid.Options.xmlKey.txt"), m_gridOptionsText);
      addRow(formPanel, 5, bundle.getString("GridServerPropertyPanel.reqd.res.label.txt"), m_requiredResourcesText);
      addRow(formPanel, 6, bundle.getString("GridApplicationWizard.users.label.txt"), new JScrollPane(m_userList));

      JButton finishButton = new JButton(bundle.getString("GridApplicationWizard.finish.button.txt"));
      finishButton.addActionListener(e -> onFinish());
      JButton cancelButton = new JButton(bundle.getString("Common.Cancel.txt"));
      cancelButton.addActionListener(e -> dispose());
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(finishButton);
      buttonPanel.add(cancelButton);

      getContentPane().add(formPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      // Fills the fields for the combo's first item. With no templates, that item is the new-set
      // entry, so the name field starts empty and editable.
      showTemplate();
      pack();
      setLocationRelativeTo(getOwner());
   }

   /**
    * To edit the mapping of a table row: the row's application and grid options set (by its
    * metadata id; for a set without one, the first such set mapped for that application) are
    * chosen, and its users selected: the given ones, or when null the row's users in the table.
    */
   public GridApplicationWizard(GridServerPropertyPanel panel, String sasApp, String metaId,
                                List<BasicMetadataUser> users)
   {
      this(panel);
      GaoMappingTableModel model = (GaoMappingTableModel)panel.getMappingTable().getModel();
      m_oldSasApp = sasApp;
      // Matched ignoring case and without a break, so with several matches the last one is
      // selected; with none, the combo keeps its first item.
      for (String application : panel.getExistingSASApplications())
      {
         if (application.equalsIgnoreCase(sasApp))
         {
            m_applicationCombo.setSelectedItem(application);
         }
      }
      for (GAOTemplate template : m_templates)
      {
         // A set with a metadata id is found by that id. A set made in this session has no id, so
         // the first such set already mapped for this application (by exact key) is taken instead.
         // Selecting it fires showTemplate.
         if (metaId != null ? metaId.equals(template.getMetaId())
                            : template.getMetaId() == null && isMapped(model, template, sasApp))
         {
            m_oldTemplate = template;
            m_templateCombo.setSelectedIndex(m_templates.indexOf(template));
            break;
         }
      }
      // Users are collected by the set's name rather than its object, so users mapped under other
      // sets of the same name for this application are selected too.
      if (users == null && m_oldTemplate != null)
      {
         users = model.getUserListFromLocalTemplate(m_oldTemplate.getName(), sasApp, model.getDataMap());
      }
      if (users != null)
      {
         List<Integer> selected = new ArrayList<Integer>();
         for (int index = 0; index < m_userList.getModel().getSize(); index++)
         {
            // contains uses BasicMetadataUser.equals, so users match by user name even when they
            // are different objects.
            if (users.contains(m_userList.getModel().getElementAt(index)))
            {
               selected.add(index);
            }
         }
         m_userList.setSelectedIndices(selected.stream().mapToInt(Integer::intValue).toArray());
      }
   }

   private static void addRow(JPanel formPanel, int row, String label, Component field)
   {
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridy = row;
      gbc.anchor = GridBagConstraints.FIRST_LINE_START;
      gbc.insets = new Insets(12, 12, 0, 0);
      formPanel.add(new JLabel(label), gbc);

      gbc = new GridBagConstraints();
      gbc.gridx = 1;
      gbc.gridy = row;
      gbc.weightx = 1.0;
      // Only the users list takes extra height when the dialog grows; every field takes extra
      // width.
      gbc.weighty = (field instanceof JScrollPane) ? 1.0 : 0.0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets(12, 12, 0, 12);
      formPanel.add(field, gbc);
   }

   private static boolean isMapped(GaoMappingTableModel model, GAOTemplate template, String sasApp)
   {
      List<HashMap<String, List<BasicMetadataUser>>> maps = model.getDataMap().get(template);
      if (maps != null)
      {
         for (HashMap<String, List<BasicMetadataUser>> map : maps)
         {
            if (map.containsKey(sasApp))
            {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * The chosen existing grid options set, null for a new one.
    */
   private GAOTemplate getSelectedTemplate()
   {
      int index = m_templateCombo.getSelectedIndex();
      // Example: with two templates, indexes 0 and 1 return them, and index 2, the new-set item,
      // returns null.
      return (index < m_templates.size()) ? m_templates.get(index) : null;
   }

   private void showTemplate()
   {
      GAOTemplate template = getSelectedTemplate();
      // An existing set's name is fixed; only a new set's name can be typed.
      m_nameText.setEditable(template == null);
      m_nameText.setText((template == null) ? "" : template.getName());
      m_sasOptionsText.setText((template == null) ? "" : template.getSASOptions());
      m_gridOptionsText.setText((template == null) ? "" : template.getGridOptions());
      m_requiredResourcesText.setText((template == null) ? "" : template.getRequiredResources());
   }

   private void onFinish()
   {
      // Both no selection (-1) and the first entry (0) are refused here.
      if (m_applicationCombo.getSelectedIndex() <= 0)
      {
         showRequired("GridApplicationWizard.selectapp.error.txt");
         return;
      }
      GAOTemplate selected = getSelectedTemplate();
      String name = (selected == null) ? m_nameText.getText().trim() : selected.getName();
      if (name.length() == 0)
      {
         showRequired("GridApplicationWizard.name.required.txt");
         return;
      }
      // A new template object is built even for an existing set. It keeps that set's metadata id
      // and takes the edited option texts, and it counts as new only when the id is null, which
      // happens only for a new set.
      GAOTemplate template = new GAOTemplate(name, m_gridOptionsText.getText().trim(),
            m_requiredResourcesText.getText().trim(), m_sasOptionsText.getText().trim(), "", null,
            (selected == null) ? null : selected.getMetaId());
      try
      {
         // On failure, the message is shown and the dialog stays open with the table and template
         // list untouched, since every change to them comes after this block.
         if (selected == null)
         {
            m_panel.createNewMetadataGAO(template, m_panel.getServer());
         }
         else
         {
            m_panel.updateRemoteGAO(template, m_panel.getServer());
         }
      }
      catch (MdException | RemoteException | ServiceException ex)
      {
         MessageUtil.displayMessage(ex.getMessage(), JOptionPane.ERROR_MESSAGE);
         return;
      }
      GaoMappingTableModel model = (GaoMappingTableModel)m_panel.getMappingTable().getModel();
      String sasApp = (String)m_applicationCombo.getSelectedItem();
      List<BasicMetadataUser> users = new ArrayList<BasicMetadataUser>(m_userList.getSelectedValuesList());
      if (m_oldTemplate != null)
      {
         // The edited row's old mapping is dropped first, passing no users and true as the last
         // argument, so a change of application or set does not leave the old row behind.
         m_panel.refreshMappingTable(m_oldSasApp, m_oldTemplate, null, true);
      }
      else if (selected != null)
      {
         // A new mapping for an application and set that already have one adds its users to them.
         for (BasicMetadataUser user : model.getUserListFromLocalTemplate(name, sasApp, model.getDataMap()))
         {
            if (!users.contains(user))
            {
               users.add(user);
            }
         }
      }
      List<GAOTemplate> templates = m_panel.getTotalGaoTemplate();
      if (selected == null)
      {
         templates.add(template);
      }
      else
      {
         // The new template takes the old one's place in the panel's list, and replaceTemplate
         // moves the old template's data map entry to it, so other applications' mappings to this
         // set stay with it. This must happen before the refresh below keys the new mapping by the
         // new template.
         templates.set(templates.indexOf(selected), template);
         model.replaceTemplate(selected, template);
      }
      // Maps the chosen application to the new template with the collected users.
      m_panel.refreshMappingTable(sasApp, template, users, false);
      // The refreshed table has no selection left, so Edit and Delete follow it.
      m_panel.updateEditAndDeleteButtons();
      dispose();
   }

   private void showRequired(String key)
   {
      JOptionPane.showMessageDialog(this, bundle.getString(key), bundle.getString("Common.RequiredError.txt"),
                                    JOptionPane.ERROR_MESSAGE);
   }
}
