/*
 * Stand-in for the metadata client: any object of the metadata repository.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface CMetadata
{
   String getCMetadataType() throws RemoteException;

   String getId() throws RemoteException;
}
