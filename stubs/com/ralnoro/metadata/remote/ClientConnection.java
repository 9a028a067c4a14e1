/*
 * Stand-in for the metadata client: what the SAS client and TCP/IP connections share (port,
 * authentication type and domain, protocols), held in the in-memory repository.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class ClientConnection extends Root
{
   public String getPort() throws RemoteException
   {
      return text("Port");
   }

   public int getPortState() throws RemoteException
   {
      return getAttributeState("Port");
   }

   /** Keeps the port; text that is not a number throws NumberFormatException and keeps the old port. */
   public void setPort(String port, int state) throws RemoteException
   {
      setAttribute("Port", String.valueOf(Integer.parseInt(port)), state);
   }

   public String getAuthenticationType() throws RemoteException
   {
      return text("AuthenticationType");
   }

   public void setAuthenticationType(String type, int state) throws RemoteException
   {
      setAttribute("AuthenticationType", type, state);
   }

   public void setAuthenticationType(String type) throws RemoteException
   {
      setAuthenticationType(type, 1);
   }

   public void setApplicationProtocol(String protocol, int state) throws RemoteException
   {
      setAttribute("ApplicationProtocol", protocol, state);
   }

   public void setCommunicationProtocol(String protocol, int state) throws RemoteException
   {
      setAttribute("CommunicationProtocol", protocol, state);
   }

   /** The domain, null when none is set. */
   public AuthenticationDomain getDomain() throws MdException, RemoteException
   {
      AssociationList domain = getAssociation("Domain");
      return domain.isEmpty() ? null : (AuthenticationDomain)domain.get(0);
   }

   @SuppressWarnings("unchecked")
   public void setDomain(AuthenticationDomain domain) throws RemoteException
   {
      AssociationList list = getAssociation("Domain");
      list.clear();
      if (domain != null)
      {
         list.add(domain);
      }
   }
}
