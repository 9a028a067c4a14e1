/*
 * Stand-in for the metadata client: the metadata factory over one in-memory repository that
 * replaces the metadata server. It holds every object, hands out object stores, answers queries
 * and tells its listeners about created and deleted objects.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MdFactory
{
   private final Map<String, Root> m_objects = new LinkedHashMap<String, Root>();
   private final List<MdObjectFactoryListener> m_listeners = new ArrayList<MdObjectFactoryListener>();
   private final OMIUtil m_omiUtil = new OMIUtil();
   private int m_nextId = 1;

   /** Queries over the repository. */
   public class OMIUtil
   {
      /** The objects of a type in a repository, in the order they were created. */
      public List<Root> getMetadataObjectsSubset(MdObjectStore store, String reposId, String type,
                                                 int flags, String template) throws MdException, RemoteException
      {
         if (reposId == null)
         {
            throw new MdException("No repository given for " + type);
         }
         return getObjects(reposId, type);
      }
   }

   public OMIUtil getOMIUtil()
   {
      return m_omiUtil;
   }

   public MdObjectStore createObjectStore() throws RemoteException
   {
      return new MdObjectStore(this);
   }

   public CMetadata getObject(String id) throws RemoteException
   {
      Root object = m_objects.get(id);
      if (object == null)
      {
         throw new RemoteException("No metadata object " + id);
      }
      return object;
   }

   public synchronized void addMdObjectFactoryListener(MdObjectFactoryListener listener) throws RemoteException
   {
      m_listeners.add(listener);
   }

   public synchronized void removeMdObjectFactoryListener(MdObjectFactoryListener listener) throws RemoteException
   {
      m_listeners.remove(listener);
   }

   /** The objects of a type (every type when null) in a repository. */
   public synchronized List<Root> getObjects(String reposId, String type)
   {
      String repository = reposId.substring(reposId.lastIndexOf('.') + 1);
      List<Root> objects = new ArrayList<Root>();
      for (Root object : m_objects.values())
      {
         if (object.m_id.startsWith(repository + ".") && (type == null || object.m_type.equals(type)))
         {
            objects.add(object);
         }
      }
      return objects;
   }

   Root create(MdObjectStore store, String type, String name, String reposId)
   {
      Root object;
      switch (type)
      {
         case "AuthenticationDomain": object = new AuthenticationDomain(); break;
         case "SASClientConnection": object = new SASClientConnection(); break;
         case "TCPIPConnection": object = new TCPIPConnection(); break;
         case "LogicalServer": object = new LogicalServer(); break;
         case "ServerContext": object = new ServerContext(); break;
         case "ServerComponent": object = new ServerComponent(); break;
         case "Property": object = new Property(); break;
         case "PropertySet": object = new PropertySet(); break;
         default: object = new Root();
      }
      List<MdObjectFactoryListener> listeners;
      synchronized (this)
      {
         String id = reposId.substring(reposId.lastIndexOf('.') + 1) + "." + String.format("B%07d", m_nextId++);
         object.init(store, id, type, name);
         m_objects.put(id, object);
         listeners = new ArrayList<MdObjectFactoryListener>(m_listeners);
      }
      // Listeners may remove themselves while they are told, so a copy of the list is walked.
      for (MdObjectFactoryListener listener : listeners)
      {
         listener.MdObjectCreated(new MdEvent(this), object.m_id);
      }
      return object;
   }

   /** Removes an object from the repository; removing it again does nothing. */
   public void delete(Root object)
   {
      List<MdObjectFactoryListener> listeners;
      synchronized (this)
      {
         if (m_objects.remove(object.m_id) == null)
         {
            return;
         }
         listeners = new ArrayList<MdObjectFactoryListener>(m_listeners);
      }
      for (MdObjectFactoryListener listener : listeners)
      {
         listener.MdObjectDeleted(new MdEvent(this), object.m_id);
      }
   }
}
