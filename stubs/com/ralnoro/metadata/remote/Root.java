/*
 * Stand-in for the metadata client: an object of the in-memory repository. It keeps its
 * attributes, each with the state its setter gave it, and its associations as live lists.
 * Every change is held by the repository as soon as it is made.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class Root implements CMetadata
{
   MdObjectStore m_store;
   String m_id;
   String m_type;
   private final Map<String, String> m_attributes = new HashMap<String, String>();
   private final Map<String, Integer> m_states = new HashMap<String, Integer>();
   private final Map<String, AssociationList> m_associations = new HashMap<String, AssociationList>();

   void init(MdObjectStore store, String id, String type, String name)
   {
      m_store = store;
      m_id = id;
      m_type = type;
      setAttribute("Name", name, 1);
   }

   /** The repository id, a dot and the object id, such as "A5X3Y2Z1.B0000001". */
   public String getFQID() throws RemoteException
   {
      return m_id;
   }

   public String getId() throws RemoteException
   {
      return m_id;
   }

   public String getCMetadataType() throws RemoteException
   {
      return m_type;
   }

   public String getName() throws RemoteException
   {
      return getAttribute("Name");
   }

   public MdObjectStore getObjectStore() throws RemoteException
   {
      return m_store;
   }

   /** The attribute's value, null when it was never set. */
   public String getAttribute(String name)
   {
      return m_attributes.get(name);
   }

   /** The state the attribute's last setter gave it, 0 when it was never set. */
   public int getAttributeState(String name)
   {
      Integer state = m_states.get(name);
      return state == null ? 0 : state;
   }

   public void setAttribute(String name, String value, int state)
   {
      m_attributes.put(name, value);
      m_states.put(name, state);
   }

   /** The live list of objects associated under this name. */
   public AssociationList getAssociation(String name)
   {
      AssociationList list = m_associations.get(name);
      if (list == null)
      {
         list = new AssociationList();
         m_associations.put(name, list);
      }
      return list;
   }

   /** An attribute as text, empty when it was never set. */
   String text(String name)
   {
      String value = getAttribute(name);
      return value == null ? "" : value;
   }
}
