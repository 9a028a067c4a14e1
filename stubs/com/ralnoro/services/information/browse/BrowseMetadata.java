/*
 * Stand-in for the information services client: a user ("Person") or group ("IdentityGroup")
 * of the in-memory repository, as a browse search returns it.
 */
package com.ralnoro.services.information.browse;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class BrowseMetadata implements BrowseMetadataInterface
{
   private final Root m_identity;

   public BrowseMetadata(Root identity)
   {
      m_identity = identity;
   }

   public String getName() throws RemoteException
   {
      return m_identity.getName();
   }

   public String getReposId() throws RemoteException
   {
      return m_identity.getFQID();
   }

   public String getSmartType() throws RemoteException
   {
      return m_identity.getCMetadataType().equals("Person") ? "user" : "group";
   }

   public Map<String, Object> getRawData() throws RemoteException
   {
      Map<String, Object> data = new HashMap<String, Object>();
      data.put("Id", m_identity.getId());
      data.put("DisplayName", m_identity.getAttribute("DisplayName"));
      return data;
   }
}
