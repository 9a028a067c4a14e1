/*
 * Checks the SAS and TCP/IP connection panels end to end through the property dialog. Each test
 * fills a connection fixture, opens a panel inside a WAPropertyDialog on the EDT, drives its
 * private combo boxes, text fields and New button by field name, and compares one-line strings.
 * The view and saved helpers flatten what the panel shows and what the connection stores into
 * pipe-joined strings, so each expectation reads as one line. Any step that opens a modal window,
 * such as a message box or the domain dialog, is started with callLater or clickLater and closed
 * from the test thread, because a blocking call on the EDT would not return until that window
 * closed.
 */
package com.ralnoro.workspace.mgmt.visuals.customizers;

import static com.ralnoro.workspace.SwingDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.metadata.remote.*;
import com.ralnoro.workspace.*;
import com.ralnoro.workspace.example.PanelExample;
import com.ralnoro.workspace.example.PanelExample.Connections;
import com.ralnoro.workspace.mgmt.visuals.AuthenticationDomainDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.*;

import org.junit.jupiter.api.Test;

/** The SAS and TCP/IP connection panels, joined to the console's property dialog as the console does. */
class DataFluxConnectionPanelsTest
{
   /**
    * TOKEN is the text the type box shows for token authentication. PORT_MESSAGE is the one
    * message expected for a port that is not a number and for one outside 0 to 65535.
    */
   private static final String TOKEN = "SAS token authentication", PORT_MESSAGE = "The port must be a whole number from 0 to 65535.";

   @Test
   void loadShowsStoredHostPortAuthenticationTypeAndSelectedDomainOnBothPanels() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000001");
      // Index 1 is the second domain of the repository, BatchAuth, as the expected lists
      // [DefaultAuth, BatchAuth] show.
      AuthenticationDomain batchAuth = (AuthenticationDomain)Workspace.getMdFactory().getObjects("T0000001", "AuthenticationDomain").get(1);
      fixture.sas().setAuthenticationType("Prompt", 1);
      fixture.sas().setDomain(batchAuth);
      fixture.tcpip().setDomain(batchAuth);
      // The SAS panel shows the stored Prompt type. The TCP/IP panel, whose type was not set here,
      // shows "(None)". Both select the stored BatchAuth.
      assertEquals("dmhost.example.com | 8591 | Prompt | [DefaultAuth, BatchAuth] | BatchAuth | New enabled", view(open(fixture, true)));
      assertEquals("dmhost.example.com | 21032 | (None) | [DefaultAuth, BatchAuth] | BatchAuth | New enabled", view(open(fixture, false)));
   }

   @Test
   void sasTokenAuthenticationLeavesOnlyNoneAndDisablesNewWhileOtherTypesBringTheDomainsBack() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000002");
      // A stored type of "Metadata" makes the SAS panel show the token type. In that mode the
      // domain box holds only "(None)" and New is disabled.
      fixture.sas().setAuthenticationType("Metadata", 1);
      WsDescriptionWizardTab sas = open(fixture, true);
      String tokenView = "dmhost.example.com | 8591 | " + TOKEN + " | [(None)] | (None) | New disabled";
      assertEquals(tokenView, view(sas));
      choose(sas, "User/Password", null);
      // Leaving the token type brings both domains back and selects the first one, DefaultAuth.
      assertEquals("dmhost.example.com | 8591 | User/Password | [DefaultAuth, BatchAuth] | DefaultAuth | New enabled", view(sas));
      choose(sas, TOKEN, null);
      assertEquals(tokenView, view(sas));
   }

   @Test
   void okRejectsEmptyHostEmptyPortAndBadPortsWithTheirMessagesKeepingTheDialogOpenAndAcceptsGoodInput() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000003");
      // Each row holds a host, a port and the expected message. A blank host or port counts as
      // empty. "80a" is not a number, -1 is below 0 and 65536 is above 65535, so all three give
      // PORT_MESSAGE.
      String[][] rejected = {{" ", "80", "Enter a host name."}, {"host", " ", "Enter a port number."},
            {"host", "80a", PORT_MESSAGE}, {"host", "-1", PORT_MESSAGE}, {"host", "65536", PORT_MESSAGE}};
      for (boolean isSas : new boolean[] {true, false})
      {
         WsDescriptionWizardTab panel = open(fixture, isSas);
         ClientConnection connection = field(panel, "m_connection");
         String stored = saved(connection);
         for (String[] input : rejected)
         {
            enter(panel, input[0], input[1]);
            assertEquals(input[2], pressAndDismissMessage(call(() -> button(dialog(panel), "OK"))));
            // A return value other than 1 together with a dialog that is still displayable means
            // OK refused to close it.
            assertTrue(call(() -> dialog(panel).getReturnValue() != 1 && dialog(panel).isDisplayable()));
         }
         // Refused attempts must leave the stored connection exactly as it was loaded.
         assertEquals(stored, saved(connection));
         enter(panel, "goodhost", "65535");
         // 65535 is accepted, so the upper bound is inclusive.
         assertEquals(1, ok(panel));
      }
   }

   @Test
   void okSavesFixedProtocolsAuthenticationTypeDomainHostPortAndTheTcpipAuthService() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000004");
      // The rows run in order on one fixture, so each starts from what the row before saved. With
      // the token type or "(None)" the saved domain is the one kept from before, not the one
      // chosen: row 4 chose DefaultAuth, yet BatchAuth stays. The token type is saved as
      // "Metadata" and "(None)" as "none". Both SAS rows expect the AuthService value "Host".
      String[][] saves = {// panel, chosen type and domain; saved protocols, type and domain; AuthService
            {"SAS", "Prompt", "BatchAuth", "TKTS | TCP | Prompt | BatchAuth", "Host"},
            {"SAS", TOKEN, "(None)", "TKTS | TCP | Metadata | BatchAuth", "Host"},
            {"TCP/IP", "Prompt", "BatchAuth", "Bridge | TCP | Prompt | BatchAuth", "Prompt"},
            {"TCP/IP", "(None)", "DefaultAuth", "Bridge | TCP | none | BatchAuth", "Prompt"},
            {"TCP/IP", "User/Password", "DefaultAuth", "Bridge | TCP | User/Password | DefaultAuth", "Host"},
            {"TCP/IP", TOKEN, "BatchAuth", "Bridge | TCP | Metadata | DefaultAuth", "Metadata"}};
      for (String[] save : saves)
      {
         WsDescriptionWizardTab panel = open(fixture, save[0].equals("SAS"));
         choose(panel, save[1], save[2]);
         // The padded " newhost " is expected back as "newhost", so the host is trimmed on save.
         enter(panel, " newhost ", "9000");
         assertEquals(1, ok(panel));
         assertEquals(save[3] + " | newhost | 9000", saved(field(panel, "m_connection")), save[0] + " " + save[1]);
         // The AuthService value is read as the default value of the logical server's first
         // property.
         assertEquals(save[4], ((Property)fixture.logicalServer().getProperties().get(0)).getDefaultValue(), save[0] + " " + save[1]);
      }
   }

   @Test
   void tcpipOkWithoutAuthServicePropertyOrLogicalServerShowsItsErrorAndLeavesTypeDomainHostAndPort() throws Exception
   {
      // The first fixture's logical server has no properties. The second's TCP/IP source server is
      // used by no component, so the panel finds no logical server.
      Connections noAuthService = PanelExample.fillConnections("T0000005"), noLogicalServer = PanelExample.fillConnections("T0000007");
      noAuthService.logicalServer().getProperties().clear();
      ((ServerComponent)noLogicalServer.tcpip().getSources().get(0)).getUsedByComponents().clear();
      for (Connections fixture : List.of(noAuthService, noLogicalServer))
      {
         // Without a logical server the panel shows its error while it is being built, so opening
         // runs on the EDT without waiting. The box is dismissed before get() collects the panel.
         Future<WsDescriptionWizardTab> opened = callLater(() -> open(fixture, false));
         if (fixture == noLogicalServer) assertEquals("Error: Missing LogicalServer object:DataFluxTCPIPConnectionPanel", dismissMessage());
         WsDescriptionWizardTab tcpip = opened.get(10, TimeUnit.SECONDS);
         choose(tcpip, "Prompt", null);
         enter(tcpip, "otherhost", "9002");
         // OK on either fixture gives the AuthService error, even when the logical server error
         // was already shown at opening.
         assertEquals("Error: Missing LogicalServer AuthService property object:DataFluxTCPIPConnectionPanel",
               pressAndDismissMessage(call(() -> button(dialog(tcpip), "OK"))));
         // The protocols are fixed values written on every save; the rest stays as it was.
         assertEquals("Bridge | TCP | none | null | dmhost.example.com | ", saved(fixture.tcpip()));
      }
   }

   @Test
   void finishSummaryListsTypeDomainHostAndPortWithNoneAsTheDomainOfTheTokenType() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000006");
      // The SAS panel switches to the token type, whose summary names "(None)" as its domain. The
      // TCP/IP panel switches to User/Password, which selects DefaultAuth.
      WsDescriptionWizardTab sas = open(fixture, true), tcpip = open(fixture, false);
      choose(sas, TOKEN, null);
      choose(tcpip, "User/Password", null);
      assertEquals(List.of(1, 1), List.of(ok(sas), ok(tcpip)));
      assertEquals(summary(TOKEN, "(None)", "8591"), call(sas::createFinishString));
      assertEquals(summary("User/Password", "DefaultAuth", "21032"), call(tcpip::createFinishString));
   }

   @Test
   void newOpensTheModalDomainDialogWhoseOkCreatesListsAndSelectsTheDomainAndWhoseCancelCreatesNothing() throws Exception
   {
      Connections fixture = PanelExample.fillConnections("T0000008");
      for (boolean isSas : new boolean[] {true, false})
      {
         WsDescriptionWizardTab panel = open(fixture, isSas);
         AbstractButton newButton = field(panel, "m_btnAuthDomain");
         String loaded = view(panel), created = isSas ? "SasAuth" : "TcpipAuth";
         clickLater(newButton);
         // driveDialog answers the dialog's window, which is cast to Dialog to check that it is
         // modal.
         assertTrue(((Dialog)driveDialog(AuthenticationDomainDialog.class, "Dropped", "Cancel")).isModal());
         assertFalse(names("T0000008").contains("Dropped"));
         // Cancel also ends the panel's listener: a domain created elsewhere leaves the box alone.
         run(() -> fixture.sas().getObjectStore().createObject("AuthenticationDomain", "Other" + created, "T0000008"));
         assertEquals(loaded, view(panel));
         clickLater(newButton);
         driveDialog(AuthenticationDomainDialog.class, created, "OK");
         List<String> names = names("T0000008");
         // A domain created with OK is listed last in the repository's order.
         assertEquals(created, names.get(names.size() - 1));
         // After OK the box lists every domain of the repository in that order, including the one
         // created directly above, and selects the new one.
         assertTrue(view(panel).endsWith(names + " | " + created + " | New enabled"), view(panel));
      }
   }

   @Test
   void sasDomainCreatedWithNewStaysListedAfterSwitchingToTokenAndBack() throws Exception
   {
      // Switching to the token type empties the list down to "(None)". Switching back must list
      // the domain added with New again.
      WsDescriptionWizardTab sas = open(PanelExample.fillConnections("T0000009"), true);
      clickLater(field(sas, "m_btnAuthDomain"));
      driveDialog(AuthenticationDomainDialog.class, "NewAuth", "OK");
      choose(sas, TOKEN, null);
      choose(sas, "Prompt", null);
      assertTrue(view(sas).contains("[DefaultAuth, BatchAuth, NewAuth]"), view(sas));
   }

   /** Creates the panel and the property dialog that joins it (populateStore, moveDataToView) on the EDT. */
   private static WsDescriptionWizardTab open(Connections fixture, boolean isSas)
   {
      return call(() -> {
         WsDescriptionWizardTab panel = isSas ? new DataFluxSASConnectionPanel(fixture.sas()) : new DataFluxTCPIPConnectionPanel(fixture.tcpip());
         // The dialog is not kept; dialog() finds it again as the panel's window ancestor.
         new WAPropertyDialog((Frame)null, "Properties", panel);
         return panel;
      });
   }

   private static WAPropertyDialog dialog(WsDescriptionWizardTab panel)
   {
      return (WAPropertyDialog)SwingUtilities.getWindowAncestor(panel);
   }

   /** Presses the dialog's OK and answers its return value. */
   private static int ok(WsDescriptionWizardTab panel)
   {
      // doClick on the EDT runs the OK handler before the return value is read, and 1 means the
      // dialog accepted. Use this only when OK opens no message box, since a modal box would block
      // this call until it timed out.
      return call(() -> {
         button(dialog(panel), "OK").doClick();
         return dialog(panel).getReturnValue();
      });
   }

   private static void enter(WsDescriptionWizardTab panel, String host, String port)
   {
      run(() -> {
         ((JTextField)field(panel, "m_txtHost")).setText(host);
         ((JTextField)field(panel, "m_txtPort")).setText(port);
      });
   }

   /** Selects the authentication type and, unless null, the domain, by the text they show. */
   private static void choose(WsDescriptionWizardTab panel, String type, String domain)
   {
      // The type is set before the domain because choosing a type reloads the domain box, as the
      // token test shows.
      run(() -> {
         select(field(panel, "m_cbxAuthType"), type);
         if (domain != null) select(field(panel, "m_cbxAuthDomain"), domain);
      });
   }

   private static void select(JComboBox<?> box, String shown)
   {
      // Items are matched by the text name() gives them. A missing item fails the test instead of
      // leaving the old selection.
      for (int i = 0; i < box.getItemCount(); i++)
         if (name(box.getItemAt(i)).equals(shown)) { box.setSelectedIndex(i); return; }
      fail("No item " + shown);
   }

   /** Host | port | type | domain items | selected domain | New button, as the panel shows them. */
   private static String view(WsDescriptionWizardTab panel)
   {
      return call(() -> {
         JComboBox<?> domains = field(panel, "m_cbxAuthDomain"), types = field(panel, "m_cbxAuthType");
         List<String> items = new ArrayList<>();
         for (int i = 0; i < domains.getItemCount(); i++) items.add(name(domains.getItemAt(i)));
         return String.join(" | ", ((JTextField)field(panel, "m_txtHost")).getText(), ((JTextField)field(panel, "m_txtPort")).getText(),
               name(types.getSelectedItem()), items.toString(), name(domains.getSelectedItem()),
               ((AbstractButton)field(panel, "m_btnAuthDomain")).isEnabled() ? "New enabled" : "New disabled");
      });
   }

   /** Protocols | type | domain | host | port, as saved on the connection. */
   private static String saved(ClientConnection connection) throws Exception
   {
      // A SAS connection keeps its host as the remote address and a TCP/IP one as its host name.
      // Any other connection type fails the cast.
      String host = connection instanceof SASClientConnection sas ? sas.getRemoteAddress() : ((TCPIPConnection)connection).getHostName();
      return String.join(" | ", connection.getAttribute("ApplicationProtocol"), connection.getAttribute("CommunicationProtocol"),
            connection.getAuthenticationType(), name(connection.getDomain()), host, connection.getPort());
   }

   private static String summary(String type, String domain, String port)
   {
      // The host is always the fixture's dmhost.example.com. Each label is followed by its value
      // on a tab-indented line.
      return "Authentication type:\n\t" + type + "\nAuthentication domain:\n\t" + domain + "\nHost:\n\tdmhost.example.com\nPort:\n\t" + port + "\n";
   }

   private static List<String> names(String repository)
   {
      List<String> names = new ArrayList<>();
      // The names come in the order the repository returns its domains, which the New test relies
      // on for "last".
      Workspace.getMdFactory().getObjects(repository, "AuthenticationDomain").forEach(domain -> names.add(name(domain)));
      return names;
   }

   private static String name(Object item)
   {
      // Metadata objects show their Name attribute and anything else its String.valueOf, so a null
      // domain reads "null", as in the saved string of the fault test.
      return item instanceof Root root ? root.getAttribute("Name") : String.valueOf(item);
   }
}
