/*
 * Stand-in for the metadata client: a server component of the in-memory repository.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class ServerComponent extends SoftwareComponent
{
   public String getProductName() throws MdException, RemoteException
   {
      return getAttribute("ProductName");
   }

   public String getRepositoryID() throws MdException, RemoteException
   {
      return "A0000001." + m_id.substring(0, 8);
   }

   /** The in-memory repository holds every change as it is made, so nothing is left to write. */
   public void updateMetadataAll() throws MdException, RemoteException
   {
   }
}
