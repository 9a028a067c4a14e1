/*
 * Stand-in for the information services client: finds a registered service by its capabilities.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public interface DiscoveryServiceInterface
{
   Object findService(ServiceTemplate template) throws ServiceException, RemoteException;
}
