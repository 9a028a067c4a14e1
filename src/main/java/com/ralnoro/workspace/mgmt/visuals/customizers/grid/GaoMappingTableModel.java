package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.workspace.WAdminResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The grid server panel's mapping table over its data map (grid options set -> list of maps of
 * application name -> users): one row per application and grid options set that has users, with
 * the application name, the set's name, the users and the set's metadata id. Changes go to the
 * data map, which the panel saves.
 */
public class GaoMappingTableModel extends AbstractTableModel
{
   private static final long serialVersionUID = 1L;

   private static final WAdminResource bundle = WAdminResource.getBundle(GaoMappingTableModel.class);

   private static final String[] COLUMN_KEYS = {
      "GaoMappingTableModel.application.column.txt",
      "GaoMappingTableModel.gridOptionsSet.column.txt",
      "GaoMappingTableModel.users.column.txt",
      "GaoMappingTableModel.metaId.column.txt"
   };

   /**
    * This is the panel's map itself, not a copy, so every change here is the panel's too. Changes
    * made to it elsewhere show only after the next refresh.
    */
   private final HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> m_dataMap;
   private final List<MappingRow> m_rows = new ArrayList<MappingRow>();

   /**
    * The server and the panel are not kept: the model needs nothing of them.
    */
   public GaoMappingTableModel(HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> dataMap,
                               ServerInterface server, GridServerPropertyPanel panel)
   {
      m_dataMap = dataMap;
      buildRows();
   }

   public HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> getDataMap()
   {
      return m_dataMap;
   }

   @Override
   public int getRowCount()
   {
      return m_rows.size();
   }

   @Override
   public int getColumnCount()
   {
      return COLUMN_KEYS.length;
   }

   @Override
   public String getColumnName(int column)
   {
      return bundle.getString(COLUMN_KEYS[column]);
   }

   @Override
   public Object getValueAt(int row, int column)
   {
      MappingRow mapping = m_rows.get(row);
      switch (column)
      {
         case 0:
            return mapping.m_sasApp;
         case 1:
            return mapping.m_template.getName();
         case 2:
            List<String> names = new ArrayList<String>();
            for (BasicMetadataUser user : mapping.m_users)
            {
               names.add(user.userName);
            }
            // Users joined by user name, e.g. "sasdemo, gridusr".
            return String.join(", ", names);
         default:
            // Null for a set made in this session.
            return mapping.m_template.getMetaId();
      }
   }

   /**
    * Removes the mappings of these model rows.
    */
   public void deleteSelectedRows(int[] modelRows)
   {
      // All rows are looked up before any mapping is removed, so an index out of range throws
      // before anything changes. m_rows itself is rebuilt only by refresh.
      List<MappingRow> deleted = new ArrayList<MappingRow>();
      for (int row : modelRows)
      {
         deleted.add(m_rows.get(row));
      }
      for (MappingRow mapping : deleted)
      {
         // Removes the application from every map of the set, so all rows of that pair go
         // together.
         removeMapping(mapping.m_sasApp, mapping.m_template);
      }
      refresh();
   }

   /**
    * Sets the users of an application for a grid options set; with isDeleted or no users the
    * mapping is removed.
    */
   public void updateGAO(String sasApp, GAOTemplate template, List<BasicMetadataUser> users, boolean isDeleted)
   {
      // Removing first leaves the application in only the set's first map, wherever it stood
      // before.
      removeMapping(sasApp, template);
      if (!isDeleted && users != null && !users.isEmpty())
      {
         List<HashMap<String, List<BasicMetadataUser>>> maps = m_dataMap.get(template);
         if (maps == null)
         {
            maps = new ArrayList<HashMap<String, List<BasicMetadataUser>>>();
            m_dataMap.put(template, maps);
         }
         if (maps.isEmpty())
         {
            maps.add(new HashMap<String, List<BasicMetadataUser>>());
         }
         // A copy, so later changes to the caller's list do not reach the table.
         maps.get(0).put(sasApp, new ArrayList<BasicMetadataUser>(users));
      }
      refresh();
   }

   /**
    * Moves the mappings of a grid options set to the template that replaces it.
    */
   public void replaceTemplate(GAOTemplate oldTemplate, GAOTemplate newTemplate)
   {
      // The maps move under the new key. When the old template had none, the new one gets none,
      // and any entry the new key already had is overwritten.
      List<HashMap<String, List<BasicMetadataUser>>> maps = m_dataMap.remove(oldTemplate);
      if (maps != null)
      {
         m_dataMap.put(newTemplate, maps);
      }
      refresh();
   }

   /**
    * The users mapped to an application (ignoring case) for every grid options set of that name
    * (ignoring case), each once; an empty list when there are none.
    */
   public List<BasicMetadataUser> getUserListFromLocalTemplate(String gaoName, String sasApp,
         HashMap<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> dataMap)
   {
      List<BasicMetadataUser> users = new ArrayList<BasicMetadataUser>();
      for (Map.Entry<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> entry : dataMap.entrySet())
      {
         // Names here match ignoring case, whereas removeMapping and the data map's keys match
         // exactly.
         if (entry.getKey().getName().equalsIgnoreCase(gaoName))
         {
            for (HashMap<String, List<BasicMetadataUser>> map : entry.getValue())
            {
               for (Map.Entry<String, List<BasicMetadataUser>> mapping : map.entrySet())
               {
                  if (mapping.getKey().equalsIgnoreCase(sasApp))
                  {
                     for (BasicMetadataUser user : mapping.getValue())
                     {
                        // Duplicates are found by user name through BasicMetadataUser.equals.
                        if (!users.contains(user))
                        {
                           users.add(user);
                        }
                     }
                  }
               }
            }
         }
      }
      return users;
   }

   private void removeMapping(String sasApp, GAOTemplate template)
   {
      List<HashMap<String, List<BasicMetadataUser>>> maps = m_dataMap.get(template);
      if (maps != null)
      {
         for (HashMap<String, List<BasicMetadataUser>> map : maps)
         {
            map.remove(sasApp);
         }
      }
   }

   private void refresh()
   {
      buildRows();
      // JTable drops its selection on this event.
      fireTableDataChanged();
   }

   private void buildRows()
   {
      m_rows.clear();
      for (Map.Entry<GAOTemplate, List<HashMap<String, List<BasicMetadataUser>>>> entry : m_dataMap.entrySet())
      {
         for (HashMap<String, List<BasicMetadataUser>> map : entry.getValue())
         {
            for (Map.Entry<String, List<BasicMetadataUser>> mapping : map.entrySet())
            {
               // Empty user lists make no row. Rows follow HashMap iteration order, so row indexes
               // can change with any refresh.
               if (!mapping.getValue().isEmpty())
               {
                  m_rows.add(new MappingRow(mapping.getKey(), entry.getKey(), mapping.getValue()));
               }
            }
         }
      }
   }

   /**
    * One row: an application, a grid options set and the users mapped between them.
    */
   private static class MappingRow
   {
      private final String m_sasApp;
      private final GAOTemplate m_template;
      private final List<BasicMetadataUser> m_users;

      private MappingRow(String sasApp, GAOTemplate template, List<BasicMetadataUser> users)
      {
         m_sasApp = sasApp;
         m_template = template;
         m_users = users;
      }
   }
}
