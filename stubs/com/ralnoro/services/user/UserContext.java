/*
 * Stand-in for the console's sign-in: the signed-in user, by name, over the authentication
 * server of one repository; group membership is the group's "MemberIdentities".
 */
package com.ralnoro.services.user;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.RepositoryServer;
import com.ralnoro.services.information.ServerInterface;

import java.rmi.RemoteException;

public class UserContext implements UserContextInterface
{
   private final MdFactory m_factory;
   private final String m_repository;
   private final String m_userName;

   public UserContext(MdFactory factory, String repository, String userName)
   {
      m_factory = factory;
      m_repository = repository;
      m_userName = userName;
   }

   public ServerInterface getAuthServer()
   {
      return new RepositoryServer(m_factory, m_repository);
   }

   public boolean isInGroup(String groupName) throws RemoteException
   {
      for (Root group : m_factory.getObjects(m_repository, "IdentityGroup"))
      {
         if (group.getName().equals(groupName))
         {
            for (Object member : group.getAssociation("MemberIdentities"))
            {
               if (((Root)member).getName().equals(m_userName))
               {
                  return true;
               }
            }
         }
      }
      return false;
   }
}
