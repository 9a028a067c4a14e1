/*
 * Drives the grid server property panel through its property dialog on the Swing event thread and
 * checks what it loads from, and saves back to, the metadata repository. Each test fills and signs
 * into its own repository (G0000001 to G0000009), opens a fresh panel, types, clicks or answers
 * option panes, and then compares one-line text views of the fields, the mapping table rows, the
 * stored attributes and the property sets. The mapping table's sort lives in the shared
 * application-defaults file, so it is reset before every test and after the last one. The helpers
 * reach private widgets by their field names, so renaming one of those fields in the panel or
 * wizard breaks the tests.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import static com.ralnoro.workspace.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.metadata.remote.*;
import com.ralnoro.services.information.*;
import com.ralnoro.services.information.metadata.*;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.workspace.*;
import com.ralnoro.workspace.example.PanelExample;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.*;

import javax.swing.*;

import org.junit.jupiter.api.*;

/** The grid server panel, joined to the console's property dialog as the console joins it (see PanelExample.fillGrid). */
class GridServerPropertyPanelTest
{
   /**
    * Prefix of the two settings keys, SORT + "Column" and SORT + "Direction", that hold the
    * table's sort column index and direction; after sort(1, -1) and OK they read back as "1 -1".
    */
   static final String SORT = "GridServerProperty.MappingTable.Sort";
   /**
    * One file shared by every test, so a sort saved by one test's OK would carry into the next
    * test without the reset below.
    */
   static final WorkspaceFile SETTINGS = Workspace.getWorkspace().getAppDefaultsFile();

   /** Each test starts, and the settings file is left, sorted by application. */
   @BeforeEach
   void sortByApplication()
   {
      // Reuses the @AfterAll method so every test starts with column 0, the application column
      // that rows() reads first.
      leaveSortedByApplication();
   }

   @AfterAll
   static void leaveSortedByApplication()
   {
      SETTINGS.setSetting(SORT + "Column", "0");
      SETTINGS.setSetting(SORT + "Direction", "1");
      // Written out so that the next panel opened reads this sort and not one left over from an
      // earlier test.
      SETTINGS.saveExisting();
   }

   @Test
   void previousClientLoadShowsProviderOrPlatformCommandSplitAtFirstSpaceGridOptionsAndApplicationServerUnlessNoAppSvrRes() throws Exception
   {
      ServerComponent grid = signIn("G0000001", "sasadm");
      GridServerPropertyPanel panel = open(grid);
      // This repository holds the server in its previous-client form.
      assertFalse(panel.isCurrentClient());
      // The stored command is split at its first space into the grid command and SAS options
      // fields, the provider shows "Platform", and the required resource stays blank while a
      // noAppSvrRes property exists.
      assertEquals("Platform | runjob | -quiet -batch |  | queue=normal", view(panel));
      // Removing noAppSvrRes and setting ProductName makes a newly opened panel show LSF and the
      // application server GridApp.
      grid.getProperties().remove(property(grid, "noAppSvrRes"));
      grid.setAttribute("ProductName", "LSF", 1);
      assertEquals("LSF | runjob | -quiet -batch | GridApp | queue=normal", view(open(grid)));
   }

   @Test
   void currentClientLoadShowsTheGridServerObjectsFieldsAndTheMappingTable() throws Exception
   {
      ServerComponent grid = signIn("G0000002", "sasadm");
      // The first OK stores the server in its current-client form, so the OMRGridServer built next
      // works on that form.
      assertEquals(1, ok(open(grid)));
      OMRGridServer stored = new OMRGridServer(grid);
      stored.setProvider("LSF");
      stored.setGridCommand("sasgrid -nodms -noterminal");
      stored.setRequiredResources(List.of("GridApp", "bigmem"));
      stored.setGridOptions(List.of("queue=high", "project=x"));
      stored.update();
      GridServerPropertyPanel panel = open(grid);
      assertTrue(panel.isCurrentClient());
      // Lists of required resources and grid options are each shown joined by single spaces.
      assertEquals("LSF | sasgrid | -nodms -noterminal | GridApp bigmem | queue=high project=x", view(panel));
      // The fill holds one mapping; its fourth column is the identifier of the "Priority Jobs"
      // set.
      assertEquals(List.of("GridApp | Priority Jobs | sasdemo | " + set(grid, "Priority Jobs").getIdentifier()), rows(panel));
      // An application server that is required ("0") with no resources listed shows as the required resource.
      stored.setRequiredResource("0");
      // Emptying the list leaves the "0" flag as the only source of the required resource.
      stored.setRequiredResources(List.of());
      stored.update();
      assertEquals("LSF | sasgrid | -nodms -noterminal | GridApp | queue=high project=x", view(open(grid)));
   }

   @Test
   void okWithEmptyProviderOrEmptyGridCommandShowsItsMessageKeepsTheDialogOpenAndSavesNothing() throws Exception
   {
      ServerComponent grid = signIn("G0000003", "sasadm");
      GridServerPropertyPanel panel = open(grid);
      String before = saved(grid);
      // Each row gives a provider, a grid command and the message expected; the second row
      // restores the provider, so each row breaks exactly one rule.
      String[][] inputs = {{"", "runjob", "Enter a provider."}, {"LSF", "", "Enter a grid command."}};
      for (String[] input : inputs)
      {
         // The three trailing nulls leave the other fields as loaded.
         enter(panel, input[0], input[1], null, null, null);
         assertEquals(input[2], pressAndDismissMessage(call(() -> button(dialog(panel), "OK"))));
         // A return value other than 1 and a dialog that is still displayable mean that OK was
         // refused and the dialog stayed open.
         assertTrue(call(() -> dialog(panel).getReturnValue() != 1 && dialog(panel).isDisplayable()));
      }
      // saved() reads the stored attributes and properties, so an equal string shows that neither
      // refused OK wrote anything.
      assertEquals(before, saved(grid));
   }

   @Test
   void okSavesTheFieldsVersionIdentityAndSortFirstAsPreviousThenAsCurrentClientWhileCancelSavesNothing() throws Exception
   {
      ServerComponent grid = signIn("G0000004", "sasadm");
      GridServerPropertyPanel panel = open(grid);
      enter(panel, "LSF", "sasgrid", "-nodms -noterminal", "GridApp bigmem", "queue=high project=x");
      // Sorts the set column (index 1) in descending order before OK, so that OK has a non-default
      // sort to persist.
      run(() -> table(panel).sort(1, -1));
      assertEquals(1, ok(panel));
      // The identity attributes in saved() order (PublicType, ClassIdentifier, Vendor, Major,
      // Minor, SoftwareVersion), followed by UsageVersion.
      String identity = " | Server.Grid " + GridServerPropertyPanel.GRIDCLASSIDENTIFIER + " SAS Institute 9 4 9.4 | 2.0";
      // SASCMD joins the command and the SAS options, and OptionString holds the grid options.
      // RequiredResource prints as "null" because StringBuilder appends a null value that way.
      assertEquals("SASCMD=sasgrid -nodms -noterminal OptionString=queue=high project=x Workload=normal priority ModuleName=gridmod"
            + " | LSF null GridApp bigmem" + identity, saved(grid));
      assertEquals("1 -1", SETTINGS.getSetting(SORT + "Column") + " " + SETTINGS.getSetting(SORT + "Direction"));
      String before = saved(grid);
      // Cancel comes before OK, so the Cancel round can be checked against the state left by the
      // first OK.
      for (String pressed : new String[] {"Cancel", "OK"})
      {
         GridServerPropertyPanel current = open(grid);
         RowSorter.SortKey sort = call(() -> table(current).getRowSorter().getSortKeys().get(0));
         // A new panel is a current client and restores the persisted sort, column 1 in descending
         // order.
         assertEquals("true 1 DESCENDING", current.isCurrentClient() + " " + sort.getColumn() + " " + sort.getSortOrder());
         enter(current, "PBS", "qsub", "", "bigmem", "");
         run(() -> button(dialog(current), pressed).doClick());
         // After OK the current form holds an empty OptionString, RequiredResource 1 and only
         // "bigmem" as required resources.
         assertEquals(pressed.equals("Cancel") ? before
               : "SASCMD=qsub OptionString= Workload=normal priority ModuleName=gridmod | PBS 1 bigmem" + identity, saved(grid));
      }
   }

   @Test
   void newMappingWizardCreatesTheSetInItsFolderMadeWhenMissingAndOkStoresTheMapping() throws Exception
   {
      ServerComponent grid = signIn("G0000005", "sasadm");
      // Deletes the whole folder tree so that the wizard has to make the folder again before it
      // can create the set.
      Workspace.getMdFactory().delete(((Folder)object("G0000005", "Shared Data/SAS Grid Manager")).getTree());
      GridServerPropertyPanel panel = open(grid);
      // Pressed later on the event thread, so this thread can go on to find and drive the wizard
      // the button opens.
      clickLater(field(panel, "m_newGAOButton"));
      // "<New grid options set>" makes the wizard create a set named "Night Jobs" with the option
      // queue=night for users gridusr and sasdemo.
      finish(window(GridApplicationWizard.class), "BatchApp", "<New grid options set>", "Night Jobs", "queue=night", "gridusr", "sasdemo");
      assertEquals(List.of("queue=night"), ((OMRGridApplication)object("G0000005", "Shared Data/SAS Grid Manager/Grid Options Set/Night Jobs")).getGridOptions());
      // The new row has no identifier yet and sorts before GridApp under the application-column
      // sort set before each test.
      assertEquals(List.of("BatchApp | Night Jobs | gridusr, sasdemo | null", "GridApp | Priority Jobs | sasdemo | "
            + set(grid, "Priority Jobs").getIdentifier()), rows(panel));
      assertEquals(1, ok(panel));
      // Only OK stores the mapping, as a second property set beside the fill's GridApp set.
      assertEquals("GridApp: sasdemo>Priority Jobs; BatchApp: gridusr>Night Jobs sasdemo>Night Jobs", mappings(grid));
   }

   @Test
   void editButtonDoubleClickAndPopupModifyOpenTheWizardOnTheRowOrWarnForAnApplicationThatIsNotGridCapable() throws Exception
   {
      ServerComponent grid = signIn("G0000006", "sasadm");
      // Stored directly for OldApp, which the panel later reports as not grid capable.
      new OMRGridServer(grid).setUserMappings("OldApp", List.of("gridusr"), set(grid, "Priority Jobs"));
      GridServerPropertyPanel panel = open(grid);
      JTable table = table(panel);
      select(panel, row(panel, "GridApp"));
      JButton edit = field(panel, "m_editGAOButton");
      // Once through the Edit button and once through a released left click counted as a double
      // click; both must open the wizard on the selected row.
      for (Runnable opener : List.<Runnable>of(edit::doClick, () -> table.dispatchEvent(release(table, 2))))
      {
         SwingUtilities.invokeLater(opener);
         assertEquals("GridApp | Priority Jobs | [sasdemo]", wizardView(window(GridApplicationWizard.class)));
         driveDialog(GridApplicationWizard.class, null, "Cancel");
      }
      // createPopupMenu takes a model index, hence the conversion from the view row; item 1 is the
      // modify entry.
      clickLater((JMenuItem)call(() -> panel.createPopupMenu(table.convertRowIndexToModel(row(panel, "GridApp"))).getComponent(1)));
      // Null name and grid options keep those of the existing "Priority Jobs" set; only the users
      // change.
      finish(window(GridApplicationWizard.class), "GridApp", "Priority Jobs", null, null, "gridusr", "sasdemo");
      assertTrue(rows(panel).get(row(panel, "GridApp")).startsWith("GridApp | Priority Jobs | gridusr, sasdemo | "));
      select(panel, row(panel, "OldApp"));
      clickLater(edit);
      assertEquals("This application is not grid capable, so its mapping cannot be edited.", answer("OK"));
      assertEquals(1, ok(panel));
      // Once OK is pressed, the edited GridApp set holds both users, and OldApp's mapping is still
      // there although it could not be edited.
      assertEquals("GridApp: sasdemo>Priority Jobs gridusr>Priority Jobs; OldApp: gridusr>Priority Jobs", mappings(grid));
   }

   @Test
   void deleteButtonAndPopupDeleteRemoveConfirmedRowsAndOkRemovesTheMappingsAndEmptiedPropertySets() throws Exception
   {
      ServerComponent grid = signIn("G0000007", "sasadm");
      GridApplicationInterface nightJobs = (GridApplicationInterface)new InformationService().newMetadataInFolder(
            (Folder)object("G0000007", "Shared Data/SAS Grid Manager/Grid Options Set"), "G0000007", "GridOptionsSet", "Night Jobs");
      OMRGridServer stored = new OMRGridServer(grid);
      // Together with the fill's GridApp to sasdemo mapping, this gives four rows: two for GridApp
      // and two for BatchApp.
      stored.setUserMappings("GridApp", List.of("gridusr"), nightJobs);
      stored.setUserMappings("BatchApp", List.of("gridusr"), set(grid, "Priority Jobs"));
      stored.setUserMappings("BatchApp", List.of("sasdemo"), nightJobs);
      GridServerPropertyPanel panel = open(grid);
      JTable table = table(panel);
      // Sorted by application, the two GridApp rows are adjacent, so the first of them and the row
      // after it select both.
      select(panel, row(panel, "GridApp"), row(panel, "GridApp") + 1);
      clickLater(field(panel, "m_deleteGAOButton"));
      assertEquals("Are you sure you want to delete the selected mappings?", answer("Cancel"));
      assertEquals(4, rows(panel).size());
      clickLater(field(panel, "m_deleteGAOButton"));
      answer("OK");
      // Only the two BatchApp rows are left, and their relative order is not fixed, so the
      // Priority Jobs row is located by its text.
      int batchPriority = rows(panel).get(0).contains("Priority Jobs") ? 0 : 1;
      // Popup item 0 is delete, which takes a model index like modify does.
      clickLater((JMenuItem)call(() -> panel.createPopupMenu(table.convertRowIndexToModel(batchPriority)).getComponent(0)));
      answer("OK");
      assertEquals(List.of("BatchApp | Night Jobs | sasdemo | " + nightJobs.getIdentifier()), rows(panel));
      assertEquals(1, ok(panel));
      // The GridApp property set, emptied by the deletes, is gone from the stored sets.
      assertEquals("BatchApp: sasdemo>Night Jobs", mappings(grid));
   }

   @Test
   void advancedDialogShowsWorkloadAndModuleAndOkOnThePanelSavesTheChangedOnesForPreviousAndCurrentClient() throws Exception
   {
      ServerComponent grid = signIn("G0000008", "sasadm");
      // Each round gives the workload and module it expects, then the new workload and module;
      // round two expects round one's new values, so it checks that they were saved.
      String[][] rounds = {{"normal priority", "gridmod", "high priority", "gridmod2"}, {"high priority", "gridmod2", "low", "mod3"}};
      for (String[] round : rounds)
      {
         GridServerPropertyPanel panel = open(grid);
         clickLater(field(panel, "m_advancedButton"));
         Window advanced = window(AdvancedPropertiesPanel.class);
         assertEquals(round[0] + " | " + round[1], call(() -> text(advanced, "m_workloadText") + " | " + text(advanced, "m_moduleText")));
         run(() -> ((JTextField)field(advanced, "m_moduleText")).setText(round[3]));
         driveDialog(AdvancedPropertiesPanel.class, round[2], "OK");
         assertEquals(1, ok(panel));
         // value() reads each property's DefaultValue.
         assertEquals(round[2] + " | " + round[3], value(grid, "Workload") + " | " + value(grid, "ModuleName"));
      }
   }

   @Test
   void userOutsideSasAdministratorsFindsNewEditAndDeleteDisabledAlsoAfterSelectingARow() throws Exception
   {
      // sasdemo is an account outside the administrators.
      GridServerPropertyPanel panel = open(signIn("G0000009", "sasdemo"));
      select(panel, 0);
      // Runs the update explicitly so the check covers the state after a row is selected.
      run(panel::updateEditAndDeleteButtons);
      assertEquals("false false false", call(() -> String.join(" ", enabled(panel, "m_newGAOButton"),
            enabled(panel, "m_editGAOButton"), enabled(panel, "m_deleteGAOButton"))));
   }

   // helpers, also used by GridServerPropertyPanelFaultTest and GridMappingWizardRulesTest

   static ServerComponent signIn(String repository, String user) throws Exception
   {
      // The repository is filled before the user context is set, so the panel opened afterwards
      // sees the filled data under that user.
      ServerComponent grid = PanelExample.fillGrid(repository);
      Workspace.getWorkspace().setUserContext(new UserContext(Workspace.getMdFactory(), repository, user));
      return grid;
   }

   /** A new panel in a new property dialog (not shown), on the EDT. */
   static GridServerPropertyPanel open(ServerComponent grid)
   {
      return call(() -> {
         GridServerPropertyPanel panel = new GridServerPropertyPanel(grid);
         // The panel ends up inside the dialog, where dialog() finds it as the top-level ancestor.
         new WAPropertyDialog((Frame)null, "Properties", panel);
         return panel;
      });
   }

   static WAPropertyDialog dialog(GridServerPropertyPanel panel)
   {
      // Valid only for panels made by open().
      return (WAPropertyDialog)panel.getTopLevelAncestor();
   }

   static int ok(GridServerPropertyPanel panel)
   {
      return call(() -> {
         button(dialog(panel), "OK").doClick();
         // Read on the same event-thread task as the click; the tests treat 1 as accepted.
         return dialog(panel).getReturnValue();
      });
   }

   static WsTable table(GridServerPropertyPanel panel) throws Exception
   {
      return field(panel, "m_gridMappingsTable");
   }

   static String text(Object owner, String name) throws Exception
   {
      return ((JTextField)field(owner, name)).getText().trim();
   }

   static String enabled(Object owner, String name) throws Exception
   {
      return String.valueOf(((JButton)field(owner, name)).isEnabled());
   }

   /**
    * Field order matches the parts of view() and the arguments of enter().
    */
   private static final String[] TEXTS = {"m_providerText", "m_gridCommandText", "m_sasOptionsText", "m_reqdResText", "m_gridOptionText"};

   /** The five fields, trimmed, joined by " | ". */
   static String view(GridServerPropertyPanel panel)
   {
      return call(() -> {
         List<String> texts = new ArrayList<>();
         for (String name : TEXTS) texts.add(text(panel, name));
         return String.join(" | ", texts);
      });
   }

   /** Types into the five fields; null leaves one as it is. */
   static void enter(GridServerPropertyPanel panel, String... texts)
   {
      run(() -> {
         // texts must have at least five entries, or the loop throws
         // ArrayIndexOutOfBoundsException.
         for (int i = 0; i < TEXTS.length; i++) if (texts[i] != null) ((JTextField)field(panel, TEXTS[i])).setText(texts[i]);
      });
   }

   /** Application | set | users | metadata id per row, in view order. */
   static List<String> rows(GridServerPropertyPanel panel)
   {
      return call(() -> {
         List<String> rows = new ArrayList<>();
         JTable table = table(panel);
         for (int row = 0; row < table.getRowCount(); row++)
            rows.add(table.getValueAt(row, 0) + " | " + table.getValueAt(row, 1) + " | " + table.getValueAt(row, 2) + " | "
                  + table.getModel().getValueAt(table.convertRowIndexToModel(row), 3));
         return rows;
      });
   }

   /** The view index of the first row of the application. */
   static int row(GridServerPropertyPanel panel, String application)
   {
      List<String> rows = rows(panel);
      // The trailing " | " keeps "GridApp" from matching an application whose name only starts
      // with it; the first match in view order wins.
      for (int row = 0; row < rows.size(); row++) if (rows.get(row).startsWith(application + " | ")) return row;
      // fail throws, so this return is only there for the compiler.
      return fail("No row of " + application + " in " + rows);
   }

   static MouseEvent release(JTable table, int clicks)
   {
      // A left-button release at (5, 5) with no modifiers; clicks sets the click count, 1 for
      // select() and 2 for a double click.
      return new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, clicks, false, MouseEvent.BUTTON1);
   }

   /** Selects the view rows and releases a left click on the table. */
   static void select(GridServerPropertyPanel panel, int... viewRows)
   {
      run(() -> {
         JTable table = table(panel);
         table.clearSelection();
         for (int row : viewRows) table.addRowSelectionInterval(row, row);
         // The release lets the table's mouse handling react to the new selection.
         table.dispatchEvent(release(table, 1));
      });
   }

   static Window window(Class<? extends Window> type) throws InterruptedException
   {
      JRootPane root = waitForShowing(type, JRootPane.class);
      // Returns the window that holds the first showing root pane of that window type.
      return call(() -> SwingUtilities.getWindowAncestor(root));
   }

   /** Application | grid options set | selected users, as the wizard shows them. */
   static String wizardView(Window wizard)
   {
      return call(() -> ((JComboBox<?>)field(wizard, "m_applicationCombo")).getSelectedItem() + " | "
            + ((JComboBox<?>)field(wizard, "m_templateCombo")).getSelectedItem() + " | " + ((JList<?>)field(wizard, "m_userList")).getSelectedValuesList());
   }

   /** Chooses application, set (name and grid options unless null) and users in the wizard; Finish. */
   static void finish(Window wizard, String application, String set, String name, String gridOptions, String... users) throws Exception
   {
      run(() -> {
         ((JComboBox<?>)field(wizard, "m_applicationCombo")).setSelectedItem(application);
         ((JComboBox<?>)field(wizard, "m_templateCombo")).setSelectedItem(set);
         if (name != null) ((JTextField)field(wizard, "m_nameText")).setText(name);
         if (gridOptions != null) ((JTextField)field(wizard, "m_gridOptionsText")).setText(gridOptions);
         JList<BasicMetadataUser> list = field(wizard, "m_userList");
         list.clearSelection();
         // Users are matched by userName, and every other user is left unselected.
         for (int i = 0; i < list.getModel().getSize(); i++)
            if (List.of(users).contains(list.getModel().getElementAt(i).userName)) list.addSelectionInterval(i, i);
      });
      driveDialog(GridApplicationWizard.class, null, "Finish");
   }

   /** Presses the button of the showing option pane, lets what opened it end, returns the message. */
   static String answer(String buttonText) throws InterruptedException
   {
      JOptionPane box = waitForShowing(Window.class, JOptionPane.class);
      // The message is read before the click closes the pane.
      String message = call(() -> String.valueOf(box.getMessage()));
      run(() -> button(box, buttonText).doClick());
      // An empty task on the event thread returns only after the events the click queued ahead of
      // it have been handled.
      run(() -> {});
      return message;
   }

   static Property property(ServerComponent grid, String name) throws Exception
   {
      // Returns the first property with that name, or null when none exists.
      for (Object property : grid.getProperties()) if (((Property)property).getPropertyName().equals(name)) return (Property)property;
      return null;
   }

   static String value(ServerComponent grid, String name) throws Exception
   {
      Property property = property(grid, name);
      return property == null ? null : property.getDefaultValue();
   }

   /** Properties | ProductName RequiredResource RequiredResources | identity | UsageVersion, as stored. */
   static String saved(ServerComponent grid) throws Exception
   {
      StringBuilder saved = new StringBuilder();
      for (String name : List.of("SASCMD", "OptionString", "Workload", "ModuleName", "noAppSvrRes"))
         if (property(grid, name) != null) saved.append(name.equals("noAppSvrRes") ? name : name + "=" + value(grid, name)).append(" ");
      // Each "|" is written as a separator between groups; a missing attribute prints as "null".
      for (String name : List.of("|", "ProductName", "RequiredResource", "RequiredResources", "|", "PublicType", "ClassIdentifier", "Vendor", "Major", "Minor", "SoftwareVersion", "|", "UsageVersion"))
         saved.append(name.equals("|") ? "|" : grid.getAttribute(name)).append(" ");
      return saved.toString().trim();
   }

   /** "Application: user>grid options set ..." per property set of the grid server, joined by "; ". */
   static String mappings(ServerComponent grid) throws Exception
   {
      StringBuilder mappings = new StringBuilder();
      for (Object set : grid.getPropertySets())
      {
         mappings.append("; ").append(((PropertySet)set).getName()).append(":");
         for (Object user : ((PropertySet)set).getSetProperties())
            mappings.append(" ").append(((Property)user).getPropertyName()).append(">").append(((Root)((Property)user).getSourceTransformations().get(0)).getName());
      }
      // Cuts the leading "; "; Math.min keeps an empty result from throwing.
      return mappings.substring(Math.min(2, mappings.length()));
   }

   static Object object(String repository, String path) throws Exception
   {
      RepositoryServer server = new RepositoryServer(Workspace.getMdFactory(), repository);
      return server.getObjectByPath(PathUrl.newPathUrlFromAbsolutePath(server, path));
   }

   static OMRGridApplication set(ServerComponent grid, String name) throws Exception
   {
      // The first eight characters of the FQID are the repository id, for example G0000005 in
      // "G0000005.B0000012".
      return (OMRGridApplication)new OMRGridServer(grid).getGridOptionsSet(null, name, new RepositoryServer(Workspace.getMdFactory(), grid.getFQID().substring(0, 8)));
   }
}
