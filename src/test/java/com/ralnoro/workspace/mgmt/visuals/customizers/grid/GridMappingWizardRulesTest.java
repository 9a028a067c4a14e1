/*
 * Checks two rules the grid panel's mapping jobs rest on. When the application wizard finishes and
 * the table refreshes, no row stays selected and Edit and Delete are disabled. A New mapping for
 * an application and options set that already has a row adds its users to the stored ones. Each
 * test signs in to its own repository, opens the panel, and drives the modal wizard from the test
 * thread.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import static com.ralnoro.workspace.SwingDriver.*;
import static com.ralnoro.workspace.mgmt.visuals.customizers.grid.GridServerPropertyPanelTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.information.metadata.OMRGridServer;

import java.util.*;

import javax.swing.*;

import org.junit.jupiter.api.Test;

/** Rules the grid panel's mapping jobs rest on: the buttons follow the selection, and New adds to a mapping. */
class GridMappingWizardRulesTest
{
   @Test
   void editAndDeleteAreDisabledWhenTheWizardsTableRefreshClearsTheSelection() throws Exception
   {
      GridServerPropertyPanel panel = open(signIn("G0000012", "sasadm"));
      JTable table = table(panel);
      select(panel, 0);
      // New opens the wizard modally, so the click is queued rather than waited for.
      clickLater(field(panel, "m_newGAOButton"));
      finish(window(GridApplicationWizard.class), "BatchApp", "Priority Jobs", null, null, "gridusr");
      // "0 false false" means no row is selected and Edit and Delete are both disabled.
      assertEquals("0 false false", selectionAndButtons(panel));
      select(panel, row(panel, "GridApp"));
      // The mouse release opens the wizard for the selected row. It is dispatched with invokeLater
      // because that wizard is modal.
      SwingUtilities.invokeLater(() -> table.dispatchEvent(release(table, 2)));
      finish(window(GridApplicationWizard.class), "GridApp", "Priority Jobs", null, null, "sasadm");
      assertEquals("0 false false", selectionAndButtons(panel));
   }

   @Test
   void newMappingForAnApplicationAndSetThatHaveARowAddsItsUsersAndKeepsTheStoredOnes() throws Exception
   {
      ServerComponent grid = signIn("G0000013", "sasadm");
      GridServerPropertyPanel panel = open(grid);
      clickLater(field(panel, "m_newGAOButton"));
      finish(window(GridApplicationWizard.class), "GridApp", "Priority Jobs", null, null, "gridusr");
      assertEquals(1, ok(panel));
      // The stored user sasdemo stays and gridusr is added. The users are compared as sets, so
      // their order does not matter.
      assertEquals(Set.of("gridusr", "sasdemo"), new HashSet<>(new OMRGridServer(grid).getUserMappings("GridApp", "Priority Jobs")));
   }

   /** Selected row count, then whether Edit and Delete are enabled. */
   private static String selectionAndButtons(GridServerPropertyPanel panel)
   {
      return call(() -> table(panel).getSelectedRowCount() + " " + enabled(panel, "m_editGAOButton") + " " + enabled(panel, "m_deleteGAOButton"));
   }
}
