/*
 * Stand-in for the metadata client: the object store through which objects are created in the
 * in-memory repository.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class MdObjectStore
{
   private final MdFactory m_factory;

   MdObjectStore(MdFactory factory)
   {
      m_factory = factory;
   }

   public MdFactory getFactory()
   {
      return m_factory;
   }

   /**
    * Creates an object of the given metadata type in a repository ("A5X3Y2Z1" or
    * "A0000001.A5X3Y2Z1"); the factory tells its listeners.
    */
   public Root createObject(String type, String name, String reposId) throws RemoteException
   {
      return m_factory.create(this, type, name, reposId);
   }
}
