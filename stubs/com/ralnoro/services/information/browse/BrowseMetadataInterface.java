/*
 * Stand-in for the information services client: an identity found by a browse search.
 */
package com.ralnoro.services.information.browse;

import java.rmi.RemoteException;
import java.util.Map;

public interface BrowseMetadataInterface
{
   String getName() throws RemoteException;

   String getReposId() throws RemoteException;

   /** "user" for a user, "group" for a group. */
   String getSmartType() throws RemoteException;

   /** The identity's "Id" and "DisplayName" (null when it has none). */
   Map<String, Object> getRawData() throws RemoteException;
}
