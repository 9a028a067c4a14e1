/*
 * Stand-in for the information services client: the grid server object over a grid server
 * component of the in-memory repository. The grid command, grid options, workload and module
 * are the component's properties SASCMD, OptionString, Workload and ModuleName (as a previous
 * client kept them); the other values are attributes of the component. Values set here are kept
 * until update() writes them; the getters answer what the repository holds. The user mappings
 * are a property set per application on the component holding a property per user whose source
 * transformation is the grid options set; they change the repository at once.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OMRGridServer implements GridServerInterface
{
   private static final List<String> PROPERTY_NAMES = Arrays.asList("SASCMD", "OptionString", "Workload", "ModuleName");

   private final ServerComponent m_server;
   private final Map<String, String> m_changes = new LinkedHashMap<String, String>();

   public OMRGridServer(ServerComponent server)
   {
      m_server = server;
   }

   /** The words of a space-separated value; none for an empty or missing value. */
   static List<String> split(String value)
   {
      List<String> words = new ArrayList<String>();
      for (String word : (value == null ? "" : value).split(" "))
      {
         if (!word.isEmpty())
         {
            words.add(word);
         }
      }
      return words;
   }

   private Property property(String name) throws MdException, RemoteException
   {
      for (Object property : m_server.getProperties())
      {
         if (((Property)property).getPropertyName().equalsIgnoreCase(name))
         {
            return (Property)property;
         }
      }
      return null;
   }

   private String read(String name) throws MdException, RemoteException
   {
      if (PROPERTY_NAMES.contains(name))
      {
         Property property = property(name);
         return property == null ? null : property.getDefaultValue();
      }
      return m_server.getAttribute(name);
   }

   /** Writes the values set since the last update to the repository. */
   @SuppressWarnings("unchecked")
   public void update() throws ServiceException, RemoteException, MdException
   {
      for (Map.Entry<String, String> change : m_changes.entrySet())
      {
         if (PROPERTY_NAMES.contains(change.getKey()))
         {
            Property property = property(change.getKey());
            if (property == null)
            {
               property = (Property)m_server.getObjectStore().createObject("Property", change.getKey(), m_server.getFQID().substring(0, 8));
               m_server.getProperties().add(property);
            }
            property.setDefaultValue(change.getValue());
         }
         else
         {
            m_server.setAttribute(change.getKey(), change.getValue(), 1);
         }
      }
      m_changes.clear();
   }

   public String getProvider() throws ServiceException, RemoteException, MdException
   {
      return read("ProductName");
   }

   public void setProvider(String provider)
   {
      m_changes.put("ProductName", provider);
   }

   public void setProductName(String productName)
   {
      m_changes.put("ProductName", productName);
   }

   public String getGridCommand() throws ServiceException, RemoteException, MdException
   {
      return read("SASCMD");
   }

   public void setGridCommand(String command)
   {
      m_changes.put("SASCMD", command);
   }

   public List<String> getGridOptions() throws ServiceException, RemoteException, MdException
   {
      return split(read("OptionString"));
   }

   public void setGridOptions(List<String> options)
   {
      m_changes.put("OptionString", String.join(" ", options));
   }

   public List<String> getRequiredResources() throws ServiceException, RemoteException, MdException
   {
      return split(read("RequiredResources"));
   }

   public void setRequiredResources(List<String> resources)
   {
      m_changes.put("RequiredResources", String.join(" ", resources));
   }

   /** "1" when no application server is required; null when never set. */
   public String getRequiredResource() throws ServiceException, RemoteException, MdException
   {
      return read("RequiredResource");
   }

   public void setRequiredResource(String required) throws ServiceException, RemoteException, MdException
   {
      m_changes.put("RequiredResource", required);
   }

   public List<String> getGridWorkLoad() throws ServiceException, RemoteException, MdException
   {
      return split(read("Workload"));
   }

   public void setGridWorkLoad(List<String> workload)
   {
      m_changes.put("Workload", String.join(" ", workload));
   }

   public String getGridModuleName() throws ServiceException, RemoteException, MdException
   {
      return read("ModuleName");
   }

   public void setGridModuleName(String module) throws ServiceException, RemoteException, MdException
   {
      m_changes.put("ModuleName", module);
   }

   /** The version the repository holds, 0.0 when none was ever written. */
   public UsageVersion getUsageVersion() throws RemoteException
   {
      String stored = m_server.getAttribute("UsageVersion");
      double version = stored == null ? 0 : Double.parseDouble(stored);
      return new UsageVersion((int)version, (int)Math.round((version - (int)version) * 1000));
   }

   public void setUsageVersion(double version)
   {
      m_changes.put("UsageVersion", String.valueOf(version));
   }

   public void setPublicType(String publicType)
   {
      m_changes.put("PublicType", publicType);
   }

   public void setClassIdentifier(String classIdentifier)
   {
      m_changes.put("ClassIdentifier", classIdentifier);
   }

   public void setVendor(String vendor)
   {
      m_changes.put("Vendor", vendor);
   }

   public void setMajor(int major)
   {
      m_changes.put("Major", String.valueOf(major));
   }

   public void setMinor(int minor)
   {
      m_changes.put("Minor", String.valueOf(minor));
   }

   public void setSoftwareVersion(String version)
   {
      m_changes.put("SoftwareVersion", version);
   }

   /** The application property sets of the grid server. */
   @SuppressWarnings("unchecked")
   public List<PropertySet> getPropertySetNames() throws ServiceException, RemoteException, MdException
   {
      return new ArrayList<PropertySet>(m_server.getPropertySets());
   }

   public void removePropertySetFromServer(PropertySet set) throws ServiceException, RemoteException, MdException
   {
      m_server.getPropertySets().remove(set);
   }

   private PropertySet propertySet(String application) throws MdException, RemoteException
   {
      for (Object set : m_server.getPropertySets())
      {
         if (((PropertySet)set).getName().equalsIgnoreCase(application))
         {
            return (PropertySet)set;
         }
      }
      return null;
   }

   private static boolean mapsTo(Property user, String gaoName) throws RemoteException
   {
      for (Object set : user.getSourceTransformations())
      {
         if (((PropertySet)set).getName().equalsIgnoreCase(gaoName))
         {
            return true;
         }
      }
      return false;
   }

   /** The users mapped to a grid options set for an application. */
   public List<String> getUserMappings(String application, String gaoName) throws ServiceException, RemoteException, MdException
   {
      List<String> users = new ArrayList<String>();
      PropertySet set = propertySet(application);
      if (set != null)
      {
         for (Object user : set.getSetProperties())
         {
            if (mapsTo((Property)user, gaoName))
            {
               users.add(((Property)user).getPropertyName());
            }
         }
      }
      return users;
   }

   @SuppressWarnings("unchecked")
   public void setUserMappings(String application, List<String> users, GridApplicationInterface gao)
      throws ServiceException, RemoteException, MdException
   {
      PropertySet set = propertySet(application);
      if (set == null)
      {
         set = (PropertySet)m_server.getObjectStore().createObject("PropertySet", application, m_server.getFQID().substring(0, 8));
         m_server.getPropertySets().add(set);
      }
      for (String name : users)
      {
         Property user = (Property)m_server.getObjectStore().createObject("Property", name, m_server.getFQID().substring(0, 8));
         user.setDefaultValue(gao.getName());
         user.getSourceTransformations().add(((OMRGridApplication)gao).m_set);
         set.getSetProperties().add(user);
      }
   }

   public void deleteUserMapping(String application, String gaoName, List<String> users)
      throws ServiceException, RemoteException, MdException
   {
      PropertySet set = propertySet(application);
      if (set == null)
      {
         return;
      }
      AssociationList mapped = set.getSetProperties();
      for (int i = mapped.size() - 1; i >= 0; i--)
      {
         Property user = (Property)mapped.get(i);
         if (users.contains(user.getPropertyName()) && mapsTo(user, gaoName))
         {
            mapped.remove(i);
         }
      }
   }

   /** The grid options sets of the repository. */
   public List<OMRGridApplication> getExistingGridOptionsSetList(ServerInterface server)
      throws ServiceException, RemoteException, MdException
   {
      Filter filter = new Filter();
      filter.setType("PropertySet");
      filter.setFilterComponent(new FilterComponent("PublicType", 0, "GridOptionsSet"));
      return server.search(filter);
   }

   /** The grid options set with that id, or with that name when no id is given; null when absent. */
   public GridApplicationInterface getGridOptionsSet(String metaId, String name, ServerInterface server)
      throws ServiceException, RemoteException, MdException
   {
      for (OMRGridApplication set : getExistingGridOptionsSetList(server))
      {
         if ((metaId != null && !metaId.isEmpty()) ? set.getIdentifier().equals(metaId) : set.getName().equalsIgnoreCase(name))
         {
            return set;
         }
      }
      return null;
   }
}
