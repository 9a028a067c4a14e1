/*
 * Stand-in for the information services client: the program's discovery service, holding the
 * services the console registered.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.ServiceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryService implements DiscoveryServiceInterface
{
   private static final DiscoveryService s_default = new DiscoveryService();

   private final List<Object> m_services = new CopyOnWriteArrayList<Object>();

   public static DiscoveryService defaultInstance()
   {
      return s_default;
   }

   public void addService(Object service)
   {
      m_services.add(service);
   }

   /** The first registered service that has every capability of the template. */
   public Object findService(ServiceTemplate template) throws ServiceException
   {
      for (Object service : m_services)
      {
         boolean capable = true;
         for (Class capability : template.m_capabilities)
         {
            capable = capable && capability.isInstance(service);
         }
         if (capable)
         {
            return service;
         }
      }
      throw new ServiceException("No service is registered for the template");
   }
}
