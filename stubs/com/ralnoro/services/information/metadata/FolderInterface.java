/*
 * Stand-in for the information services client: a folder of the folder tree.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface FolderInterface
{
   String getName() throws ServiceException, RemoteException;

   FolderInterface getParent() throws ServiceException, RemoteException;

   /** The subfolder of that name, null when there is none. */
   FolderInterface getSubfolder(String name) throws ServiceException, RemoteException;

   FolderInterface makeSubfolder(String name) throws ServiceException, RemoteException;

   List<FolderInterface> getSubfolders() throws ServiceException, RemoteException;

   List<String> getKeywords() throws ServiceException, RemoteException;

   String getRepository() throws ServiceException, RemoteException;

   void update() throws ServiceException, RemoteException;
}
