/*
 * Stand-in for the information services client: what a wanted service must be.
 */
package com.ralnoro.services.discovery;

public class ServiceTemplate
{
   final Class[] m_capabilities;

   public ServiceTemplate(Class[] capabilities, Object attributes)
   {
      m_capabilities = capabilities;
   }
}
