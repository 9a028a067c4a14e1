/*
 * Stand-in for the management console's table: a sortable JTable whose sort can be kept in the
 * settings file.
 */
package com.ralnoro.workspace;

import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;

public class WsTable extends JTable
{
   private static final long serialVersionUID = 1L;

   public WsTable(TableModel model)
   {
      super(model);
      setAutoCreateRowSorter(true);
   }

   /** Sorts on a model column, ascending for a positive direction and descending otherwise. */
   public void sort(int column, int direction)
   {
      getRowSorter().setSortKeys(Collections.singletonList(
            new RowSorter.SortKey(column, direction > 0 ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
   }

   public void saveSortSettings(WorkspaceFile file, String prefix)
   {
      List<? extends RowSorter.SortKey> keys = getRowSorter().getSortKeys();
      if (!keys.isEmpty())
      {
         file.setSetting(prefix + ".SortColumn", String.valueOf(keys.get(0).getColumn()));
         file.setSetting(prefix + ".SortDirection", keys.get(0).getSortOrder() == SortOrder.DESCENDING ? "-1" : "1");
      }
   }

   public void restoreSortSettings(WorkspaceFile file, String prefix)
   {
      String column = file.getSetting(prefix + ".SortColumn");
      if (column != null)
      {
         sort(Integer.parseInt(column), Integer.parseInt(file.getSetting(prefix + ".SortDirection")));
      }
   }
}
