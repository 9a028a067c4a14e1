/*
 * Stand-in for the information services client: a grid options set.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface GridApplicationInterface
{
   String getName() throws ServiceException, RemoteException;

   void setName(String name) throws ServiceException, RemoteException;

   String getIdentifier() throws ServiceException, RemoteException;

   void setGridOptions(List<String> options) throws ServiceException, RemoteException;

   void setSASOptions(List<String> options) throws ServiceException, RemoteException;

   void setRequiredResources(List<String> resources) throws ServiceException, RemoteException;

   /** The users mapped to this set on any grid server. */
   List<String> getUserMappings() throws ServiceException, RemoteException, MdException;

   PathUrl getPathUrl() throws ServiceException, RemoteException;

   void update() throws ServiceException, RemoteException, MdException;

   void delete() throws ServiceException, RemoteException, MdException;
}
