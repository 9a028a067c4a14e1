/*
 * Stand-in for the information services client: creates metadata objects in folders.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;

import java.rmi.RemoteException;

public interface InformationServiceInterface
{
   Object newMetadataInFolder(FolderInterface folder, String repository, String publicType, String name)
      throws ServiceException, RemoteException;
}
