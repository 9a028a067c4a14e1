/*
 * Stand-in for the information services client: the authentication server over one repository
 * of the in-memory metadata repository. Folders are objects of type "Tree", each object's folder
 * is its "ParentTree"; applications are objects of type "Application"; users and groups are
 * "Person" and "IdentityGroup" objects.
 */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.Application;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.OMRGridApplication;
import com.ralnoro.services.information.metadata.OMRGridServer;
import com.ralnoro.services.information.metadata.PathUrl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class RepositoryServer implements ServerInterface
{
   private final MdFactory m_factory;
   private final String m_repository;

   public RepositoryServer(MdFactory factory, String repository)
   {
      m_factory = factory;
      m_repository = repository;
   }

   /** The folder, grid options set or application at a path such as "/System/Applications"; null when absent. */
   public Object getObjectByPath(PathUrl path) throws RemoteException
   {
      Root current = null;
      for (String segment : path.getPath().split("/"))
      {
         if (segment.isEmpty())
         {
            continue;
         }
         Root parent = current;
         current = null;
         for (Root object : m_factory.getObjects(m_repository, null))
         {
            if (object.getName().equals(segment) && Folder.parentOf(object) == parent
                && (parent != null || object.getCMetadataType().equals("Tree")))
            {
               current = object;
               break;
            }
         }
         if (current == null)
         {
            return null;
         }
      }
      return current == null ? null : wrap(current);
   }

   @SuppressWarnings("unchecked")
   public <T> List<T> search(FilterInterface filterInterface) throws RemoteException
   {
      Filter filter = (Filter)filterInterface;
      List<T> found = new ArrayList<T>();
      for (Root object : m_factory.getObjects(m_repository, filter.m_type))
      {
         if (filter.matches(object))
         {
            found.add((T)wrap(object));
         }
      }
      return found;
   }

   public List<BrowseMetadataInterface> browseSearch(FilterInterface filterInterface) throws RemoteException
   {
      Filter filter = (Filter)filterInterface;
      List<BrowseMetadataInterface> found = new ArrayList<BrowseMetadataInterface>();
      for (Root object : m_factory.getObjects(m_repository, null))
      {
         String type = object.getCMetadataType();
         boolean wanted = "Identity".equals(filter.m_type) ? (type.equals("Person") || type.equals("IdentityGroup"))
                                                            : type.equals(filter.m_type);
         if (wanted && filter.matches(object))
         {
            found.add(new BrowseMetadata(object));
         }
      }
      return found;
   }

   private static Object wrap(Root object) throws RemoteException
   {
      switch (object.getCMetadataType())
      {
         case "Tree": return new Folder(object);
         case "Application": return new Application(object);
         case "ServerComponent": return new OMRGridServer((ServerComponent)object);
         case "PropertySet": return new OMRGridApplication((PropertySet)object);
         default: return object;
      }
   }
}
