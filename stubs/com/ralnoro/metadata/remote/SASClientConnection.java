/*
 * Stand-in for the metadata client: a SAS client connection of the in-memory repository.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class SASClientConnection extends ClientConnection
{
   public String getRemoteAddress() throws RemoteException
   {
      return text("RemoteAddress");
   }

   public void setRemoteAddress(String address, int state) throws RemoteException
   {
      setAttribute("RemoteAddress", address, state);
   }
}
