/*
 * The program's start. It does the management console's part and no more: it fills the
 * in-memory repository as the metadata server would hold it, opens the console's property dialog
 * on the panel named by its argument (sas or tcpip) and, after OK, prints the panel's finish
 * summary and opens the dialog again on a new panel over the same repository. Cancel ends it.
 */
package com.ralnoro.workspace.example;

import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.workspace.WAPropertyDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsDescriptionWizardTab;
import com.ralnoro.workspace.mgmt.visuals.customizers.DataFluxSASConnectionPanel;
import com.ralnoro.workspace.mgmt.visuals.customizers.DataFluxTCPIPConnectionPanel;

import java.awt.Frame;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

public class PanelExample
{
   /** The connections of a data management server, as the repository holds them. */
   public record Connections(SASClientConnection sas, TCPIPConnection tcpip, LogicalServer logicalServer) {}

   public static void main(String[] args) throws Exception
   {
      String which = args.length > 0 ? args[0] : "sas";
      SwingUtilities.invokeAndWait(() -> {
         try
         {
            run(which);
         }
         catch (Exception ex)
         {
            throw new IllegalStateException(ex);
         }
      });
      System.exit(0);
   }

   private static void run(String which) throws Exception
   {
      Supplier<WsDescriptionWizardTab> panels;
      if (which.equals("sas") || which.equals("tcpip"))
      {
         Connections connections = fillConnections("A5X3Y2Z1");
         panels = which.equals("sas") ? () -> new DataFluxSASConnectionPanel(connections.sas())
                                      : () -> new DataFluxTCPIPConnectionPanel(connections.tcpip());
      }
      else
      {
         throw new IllegalArgumentException("Usage: PanelExample sas|tcpip");
      }
      while (true)
      {
         WsDescriptionWizardTab panel = panels.get();
         WAPropertyDialog dialog = new WAPropertyDialog((Frame)null, "Properties", panel);
         dialog.setVisible(true);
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
      sas.setDomain(defaultAuth);

      TCPIPConnection tcpip = (TCPIPConnection)store.createObject("TCPIPConnection", "Connection: Data Management Server (TCP/IP)", repository);
      tcpip.setHostName("dmhost.example.com", 1);
      tcpip.setAuthenticationType("none", 1);
      tcpip.getSources().add(server);
      return new Connections(sas, tcpip, logicalServer);
   }
}
