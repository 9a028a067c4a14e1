/*
 * Stand-in for the information services client: the user's authentication server, which finds
 * objects by path, searches them and browses identities.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;

import java.rmi.RemoteException;
import java.util.List;

public interface ServerInterface
{
   Object getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

   <T> List<T> search(FilterInterface filter) throws ServiceException, RemoteException;

   List<BrowseMetadataInterface> browseSearch(FilterInterface filter) throws ServiceException, RemoteException;
}
