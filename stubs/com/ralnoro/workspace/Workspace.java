/*
 * Stand-in for the management console's workspace: one per program, holding the metadata
 * factory over the in-memory repository, the settings file, the logger and the signed-in user.
 */
package com.ralnoro.workspace;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.information.InformationService;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.workspace.imsmc.Logger;

import java.io.File;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

public class Workspace
{
   private static final MdFactory s_factory = new MdFactory();
   private static final Logger s_logger = new Logger();
   private static Workspace s_workspace;

   private final WorkspaceFile m_appDefaults = new WorkspaceFile(
         new File(System.getProperty("java.io.tmpdir"), "workspace-appdefaults.properties"));
   private UserContextInterface m_userContext;

   private Workspace()
   {
      DiscoveryService.defaultInstance().addService(new InformationService());
   }

   public static synchronized Workspace getWorkspace()
   {
      if (s_workspace == null)
      {
         s_workspace = new Workspace();
      }
      return s_workspace;
   }

   public static MdFactory getMdFactory()
   {
      return s_factory;
   }

   public static Logger getDefaultLogger()
   {
      return s_logger;
   }

   public static void handleRemoteException(RemoteException ex)
   {
      s_logger.error("", ex);
      MessageUtil.displayMessage(ex.getMessage(), JOptionPane.ERROR_MESSAGE);
   }

   /** Set with -Dworkspace.debug=true. */
   public static boolean isDebug()
   {
      return Boolean.getBoolean("workspace.debug");
   }

   /** The signed-in user; null before anyone signed in. */
   public UserContextInterface getUserContext()
   {
      return m_userContext;
   }

   /** Signs a user in (the console's sign-in is not rebuilt). */
   public void setUserContext(UserContextInterface userContext)
   {
      m_userContext = userContext;
   }

   public WorkspaceFile getAppDefaultsFile()
   {
      return m_appDefaults;
   }
}
