/*
 * Stand-in for the information services client: an application.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface ApplicationInterface
{
   FolderInterface getParent() throws ServiceException, RemoteException;
}
