/*
 * The program's start. It does the management console's part and no more: it fills the
 * in-memory repository as the metadata server would hold it, opens the console's property dialog
 * on the panel named by its argument (sas, tcpip or grid; for grid a second argument names the
 * signed-in user, sasadm by default) and, after OK, prints the panel's finish
 * summary and opens the dialog again on a new panel over the same repository. Cancel ends it.
 */
package com.ralnoro.workspace.example;

import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.services.information.InformationService;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.GridApplicationInterface;
import com.ralnoro.services.information.metadata.OMRGridServer;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.mgmt.visuals.customizers.DataFluxSASConnectionPanel;
import com.ralnoro.workspace.mgmt.visuals.customizers.DataFluxTCPIPConnectionPanel;
import com.ralnoro.workspace.mgmt.visuals.customizers.grid.GridServerPropertyPanel;

import java.awt.Frame;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

public class PanelExample
{
   /** The connections of a data management server, as the repository holds them. */
   public record Connections(SASClientConnection sas, TCPIPConnection tcpip, LogicalServer logicalServer) {}

   /**
    * Arguments are the panel kind (default "sas", matched case-sensitively) and, for grid, the
    * signed-in user (default "sasadm"). Any further arguments are ignored.
    */
   public static void main(String[] args) throws Exception
   {
      String which = args.length > 0 ? args[0] : "sas";
      String user = args.length > 1 ? args[1] : "sasadm";
      // Everything runs on the event dispatch thread. invokeAndWait returns only when run returns,
      // that is, after the loop ends.
      SwingUtilities.invokeAndWait(() -> {
         try
         {
            run(which, user);
         }
         catch (Exception ex)
         {
            // A Runnable cannot throw checked exceptions. Wrapped, they leave invokeAndWait as an
            // InvocationTargetException and end main before System.exit is reached.
            throw new IllegalStateException(ex);
         }
      });
      // Ends the JVM even if AWT threads are still alive after the last dialog.
      System.exit(0);
   }

   private static void run(String which, String user) throws Exception
   {
      Supplier<WsDescriptionWizardTab> panels;
      if (which.equals("sas") || which.equals("tcpip"))
      {
         // The repository is filled once, outside the supplier. Every panel the loop opens
         // therefore edits the same connection objects and sees what an earlier OK left.
         Connections connections = fillConnections("A5X3Y2Z1");
         panels = which.equals("sas") ? () -> new DataFluxSASConnectionPanel(connections.sas())
                                      : () -> new DataFluxTCPIPConnectionPanel(connections.tcpip());
      }
      else if (which.equals("grid"))
      {
         ServerComponent gridServer = fillGrid("A5X3Y2Z1");
         // Set before the loop builds the first grid panel, so every panel is made under this user
         // context.
         Workspace.getWorkspace().setUserContext(new UserContext(Workspace.getMdFactory(), "A5X3Y2Z1", user));
         panels = () -> new GridServerPropertyPanel(gridServer);
      }
      else
      {
         throw new IllegalArgumentException("Usage: PanelExample sas|tcpip|grid [user]");
      }
      while (true)
      {
         // A fresh panel is made on each pass; only the repository objects carry over.
         WsDescriptionWizardTab panel = panels.get();
         WAPropertyDialog dialog = new WAPropertyDialog((Frame)null, "Properties", panel);
         dialog.setVisible(true);
         // Only return value 1 is taken as OK; any other value ends the program.
         if (dialog.getReturnValue() != 1)
         {
            return;
         }
         System.out.println(panel.createFinishString());
      }
   }

   /**
    * Fills a repository with the authentication domains DefaultAuth and BatchAuth and a server
    * component holding a SAS client connection and a TCP/IP connection; a logical server with
    * AuthService = Host uses the component.
    */
   public static Connections fillConnections(String repository) throws Exception
   {
      // A new object store on each call, so the connections and the grid server never share one.
      MdObjectStore store = Workspace.getMdFactory().createObjectStore();
      AuthenticationDomain defaultAuth = (AuthenticationDomain)store.createObject("AuthenticationDomain", "DefaultAuth", repository);
      store.createObject("AuthenticationDomain", "BatchAuth", repository);

      ServerComponent server = (ServerComponent)store.createObject("ServerComponent", "Data Management Server", repository);
      LogicalServer logicalServer = (LogicalServer)store.createObject("LogicalServer", "Data Management Server - Logical Server", repository);
      server.getUsedByComponents().add(logicalServer);
      Property authService = (Property)store.createObject("Property", "AuthService", repository);
      authService.setDefaultValue("Host");
      logicalServer.getProperties().add(authService);

      SASClientConnection sas = (SASClientConnection)store.createObject("SASClientConnection", "Connection: Data Management Server", repository);
      sas.setRemoteAddress("dmhost.example.com", 1);
      sas.setPort("8591", 1);
      sas.setAuthenticationType("User/Password", 1);
      // BatchAuth is created but not assigned, so the repository holds two domains.
      sas.setDomain(defaultAuth);

      TCPIPConnection tcpip = (TCPIPConnection)store.createObject("TCPIPConnection", "Connection: Data Management Server (TCP/IP)", repository);
      tcpip.setHostName("dmhost.example.com", 1);
      tcpip.setAuthenticationType("none", 1);
      tcpip.getSources().add(server);
      return new Connections(sas, tcpip, logicalServer);
   }

   /**
    * Fills a repository with a grid server component stored by a previous client (no usage
    * version), which a logical server uses, which the server context GridApp uses; the folders
    * "Shared Data" and "/System/Applications" with the grid-capable applications GridApp and
    * BatchApp; users and groups, sasadm in SASAdministrators; and the grid options set
    * "Priority Jobs" with sasdemo mapped to it for GridApp.
    */
   @SuppressWarnings("unchecked")
   public static ServerComponent fillGrid(String repository) throws Exception
   {
      MdObjectStore store = Workspace.getMdFactory().createObjectStore();
      ServerComponent gridServer = (ServerComponent)store.createObject("ServerComponent", "Grid Server", repository);
      // Name and default value pairs; each becomes a Property of the grid server.
      String[][] properties = {{"SASCMD", "runjob -quiet -batch"}, {"OptionString", "queue=normal"},
                               {"Workload", "normal priority"}, {"ModuleName", "gridmod"}, {"noAppSvrRes", "1"}};
      for (String[] nameAndValue : properties)
      {
         Property property = (Property)store.createObject("Property", nameAndValue[0], repository);
         property.setDefaultValue(nameAndValue[1]);
         gridServer.getProperties().add(property);
      }
      LogicalServer logicalServer = (LogicalServer)store.createObject("LogicalServer", "GridApp - Logical Grid Server", repository);
      gridServer.getUsedByComponents().add(logicalServer);
      // Chain: the grid server is used by the logical server, which is used by the server context
      // GridApp.
      logicalServer.getUsedByComponents().add(store.createObject("ServerContext", "GridApp", repository));

      Folder sharedData = new Folder(store.createObject("Tree", "Shared Data", repository));
      Folder applications = (Folder)new Folder(store.createObject("Tree", "System", repository)).makeSubfolder("Applications");
      Folder gridApp = (Folder)applications.makeSubfolder("GridApp").makeSubfolder("GridApp Server");
      Root application = store.createObject("Application", "GridApp Workspace Server", repository);
      // GridApp is marked by a keyword on its application object, BatchApp by a different keyword
      // on its folder's tree.
      application.getAssociation("ParentTree").add(gridApp.getTree());
      application.getAssociation("Keywords").add("isGridCapable");
      ((Folder)applications.makeSubfolder("BatchApp")).getTree().getAssociation("Keywords").add("IsGridCapable:BatchApp");

      store.createObject("IdentityGroup", "PUBLIC", repository);
      Root administrators = store.createObject("IdentityGroup", "SASAdministrators", repository);
      String[][] users = {{"sasadm", "SAS Administrator"}, {"sasdemo", "SAS Demo User"}, {"gridusr", "Grid User"}};
      for (String[] nameAndDisplayName : users)
      {
         Root user = store.createObject("Person", nameAndDisplayName[0], repository);
         user.setAttribute("DisplayName", nameAndDisplayName[1], 1);
         // Only sasadm becomes a member of SASAdministrators; PUBLIC gets no members.
         if (nameAndDisplayName[0].equals("sasadm"))
         {
            administrators.getAssociation("MemberIdentities").add(user);
         }
      }

      Folder gaoFolder = (Folder)sharedData.makeSubfolder("SAS Grid Manager").makeSubfolder("Grid Options Set");
      GridApplicationInterface priorityJobs = (GridApplicationInterface)new InformationService()
         .newMetadataInFolder(gaoFolder, repository, "GridOptionsSet", "Priority Jobs");
      priorityJobs.setGridOptions(Arrays.asList("queue=priority"));
      priorityJobs.setSASOptions(Arrays.asList("-memsize", "2G"));
      // Maps sasdemo to Priority Jobs for GridApp on this grid server.
      new OMRGridServer(gridServer).setUserMappings("GridApp", Arrays.asList("sasdemo"), priorityJobs);
      return gridServer;
   }
}
