/*
 * Stand-in for the information services client: a grid options set, held in the in-memory
 * repository as a property set of public type GridOptionsSet; its option lists are kept as
 * space-separated attributes. Changes are held by the repository as they are set.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class OMRGridApplication implements GridApplicationInterface
{
   final PropertySet m_set;

   public OMRGridApplication(PropertySet set)
   {
      m_set = set;
   }

   public String getName() throws RemoteException
   {
      return m_set.getName();
   }

   public void setName(String name)
   {
      m_set.setAttribute("Name", name, 1);
   }

   public String getIdentifier() throws RemoteException
   {
      return m_set.getId();
   }

   public List<String> getGridOptions()
   {
      return OMRGridServer.split(m_set.getAttribute("GridOptions"));
   }

   public void setGridOptions(List<String> options)
   {
      m_set.setAttribute("GridOptions", String.join(" ", options), 1);
   }

   public List<String> getSASOptions()
   {
      return OMRGridServer.split(m_set.getAttribute("SASOptions"));
   }

   public void setSASOptions(List<String> options)
   {
      m_set.setAttribute("SASOptions", String.join(" ", options), 1);
   }

   public List<String> getRequiredResources()
   {
      return OMRGridServer.split(m_set.getAttribute("RequiredResources"));
   }

   public void setRequiredResources(List<String> resources)
   {
      m_set.setAttribute("RequiredResources", String.join(" ", resources), 1);
   }

   public List<String> getUserMappings() throws RemoteException, MdException
   {
      List<String> users = new ArrayList<String>();
      for (Root server : m_set.getObjectStore().getFactory().getObjects(m_set.getFQID().substring(0, 8), "ServerComponent"))
      {
         for (Object application : ((ServerComponent)server).getPropertySets())
         {
            for (Object user : ((PropertySet)application).getSetProperties())
            {
               if (((Property)user).getSourceTransformations().contains(m_set))
               {
                  users.add(((Property)user).getPropertyName());
               }
            }
         }
      }
      return users;
   }

   public PathUrl getPathUrl() throws RemoteException
   {
      return PathUrl.newPathUrlFromAbsolutePath(null, Folder.pathOf(m_set));
   }

   /** The in-memory repository holds every change as it is set, so nothing is left to write. */
   public void update()
   {
   }

   /** Removes the set from the repository; deleting it again does nothing. */
   public void delete() throws RemoteException
   {
      m_set.getObjectStore().getFactory().delete(m_set);
   }
}
