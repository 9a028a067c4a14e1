/*
 * Stand-in for the information services client: a search filter over the in-memory repository:
 * objects of a metadata type, and when set, of a name, with an attribute condition, or carrying a
 * keyword. The OMR flags and an explicit search string are kept but not parsed; for identities
 * the type "Identity" selects users and groups.
 */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

public class Filter implements FilterInterface
{
   String m_type;
   String m_name;
   FilterComponent m_component;
   int m_flags;
   String m_search;
   protected String m_keyword;

   public void setType(String type)
   {
      m_type = type;
   }

   public void setName(String name)
   {
      m_name = name;
   }

   public void setFilterComponent(FilterComponent component)
   {
      m_component = component;
   }

   public void setOMRFlags(int flags)
   {
      m_flags = flags;
   }

   public void setExplicitSearchString(String language, String search)
   {
      m_search = search;
   }

   boolean matches(Root object) throws RemoteException
   {
      if (m_name != null && !m_name.equals(object.getName()))
      {
         return false;
      }
      if (m_component != null && (m_component.m_comparison != 0
                                  || !m_component.m_value.equals(object.getAttribute(m_component.m_attribute))))
      {
         return false;
      }
      if (m_keyword != null)
      {
         for (Object keyword : object.getAssociation("Keywords"))
         {
            if (keyword.toString().equalsIgnoreCase(m_keyword))
            {
               return true;
            }
         }
         return false;
      }
      return true;
   }
}
