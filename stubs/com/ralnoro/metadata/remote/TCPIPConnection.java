/*
 * Stand-in for the metadata client: a TCP/IP connection of the in-memory repository; its sources
 * are the server components it belongs to.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class TCPIPConnection extends ClientConnection
{
   public String getHostName() throws RemoteException
   {
      return text("HostName");
   }

   public void setHostName(String host, int state) throws RemoteException
   {
      setAttribute("HostName", host, state);
   }

   public AssociationList getSources() throws MdException, RemoteException
   {
      return getAssociation("Sources");
   }
}
