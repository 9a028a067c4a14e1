/*
 * Stand-in for the management console's resource access: the strings bundle "Resources" of the
 * package of the class that asks.
 */
package com.ralnoro.workspace;

import java.util.ResourceBundle;

public class WAdminResource
{
   private final ResourceBundle m_bundle;

   private WAdminResource(ResourceBundle bundle)
   {
      m_bundle = bundle;
   }

   public static WAdminResource getBundle(Class<?> owner)
   {
      return new WAdminResource(ResourceBundle.getBundle(owner.getPackageName() + ".Resources"));
   }

   public String getString(String key)
   {
      return m_bundle.getString(key);
   }
}
