/*
 * Checks the grid panel when there is no user context, when the grid options sets cannot be
 * listed, and when saving fails. signInFailing wraps the repository's grid server object in a
 * subclass whose update always throws and whose listing throws on request. A user context's
 * authentication server swaps that object into every search result. Panels whose construction
 * shows a message box are built with callLater, and the box is answered from the test thread.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

import static com.ralnoro.workspace.SwingDriver.*;
import static com.ralnoro.workspace.mgmt.visuals.customizers.grid.GridServerPropertyPanelTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.*;
import com.ralnoro.services.information.metadata.*;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.example.PanelExample;

import java.rmi.RemoteException;
import java.util.*;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The grid panel when the user context is missing or the repository fails a request. */
class GridServerPropertyPanelFaultTest
{
   @Test
   void withoutUserContextOrWhenTheGridOptionsSetsCannotBeReadThePanelIsBuiltWithAnEmptyTable() throws Exception
   {
      ServerComponent grid = PanelExample.fillGrid("G0000010");
      // Without a user context the panel must still build, with an empty table and New disabled.
      Workspace.getWorkspace().setUserContext(null);
      GridServerPropertyPanel alone = call(() -> new GridServerPropertyPanel(grid));
      assertEquals("[] false", call(() -> rows(alone) + " " + enabled(alone, "m_newGAOButton")));

      ServerComponent failing = signInFailing("G0000011", true);
      // The listing failure is reported while the panel is being built, so building runs without
      // waiting and the box is answered first.
      Future<GridServerPropertyPanel> opened = callLater(() -> open(failing));
      assertEquals("The grid options set mappings could not be read from metadata.", answer("OK"));
      assertEquals(List.of(), rows(opened.get(10, TimeUnit.SECONDS)));
   }

   @Test
   void okWhoseMetadataUpdateFailsShowsTheSaveFailure() throws Exception
   {
      GridServerPropertyPanel panel = open(signInFailing("G0000014", false));
      // The ServiceException thrown by update is shown after the prefix "Save failure: ".
      assertEquals("Save failure: The repository is read-only.", pressAndDismissMessage(call(() -> button(dialog(panel), "OK"))));
   }

   /**
    * Signs sasadm in over an authentication server whose grid server object cannot be updated and,
    * when asked, cannot list the grid options sets.
    */
   @SuppressWarnings("unchecked")
   private static ServerComponent signInFailing(String repository, boolean failListing) throws Exception
   {
      ServerComponent grid = PanelExample.fillGrid(repository);
      // With its public type stored, the panel finds the grid server object by searching.
      grid.setAttribute("PublicType", "Server.Grid", 1);
      OMRGridServer gridServer = new OMRGridServer(grid)
      {
         @Override
         public List<OMRGridApplication> getExistingGridOptionsSetList(ServerInterface server) throws ServiceException, RemoteException, MdException
         {
            // failListing is captured from the enclosing call, so only the first test's panel sees
            // the failed search.
            if (failListing) throw new RemoteException("The search failed.");
            return super.getExistingGridOptionsSetList(server);
         }

         @Override
         public void update() throws ServiceException
         {
            // Every update fails, whichever panel saves.
            throw new ServiceException("The repository is read-only.");
         }
      };
      ServerInterface server = new RepositoryServer(Workspace.getMdFactory(), repository)
      {
         @Override
         public <T> List<T> search(FilterInterface filter) throws RemoteException
         {
            List<T> found = super.search(filter);
            // Each grid server object found is replaced by the failing one, and other results keep
            // their place.
            found.replaceAll(object -> object instanceof OMRGridServer ? (T)gridServer : object);
            return found;
         }
      };
      // The panel reaches the repository through this context's authentication server, so its
      // searches go through the wrapper above.
      Workspace.getWorkspace().setUserContext(new UserContext(Workspace.getMdFactory(), repository, "sasadm")
      {
         @Override
         public ServerInterface getAuthServer()
         {
            return server;
         }
      });
      return grid;
   }
}
