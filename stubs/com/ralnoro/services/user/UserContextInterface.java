/*
 * Stand-in for the information services client: the signed-in user.
 */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;

import java.rmi.RemoteException;

public interface UserContextInterface
{
   ServerInterface getAuthServer() throws ServiceException, RemoteException;

   boolean isInGroup(String groupName) throws ServiceException, RemoteException;
}
