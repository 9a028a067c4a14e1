/*
 * Stand-in for the information services client: an application, held in the in-memory
 * repository as an object of type "Application" in a folder.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;

public class Application implements ApplicationInterface
{
   private final Root m_application;

   public Application(Root application)
   {
      m_application = application;
   }

   public FolderInterface getParent()
   {
      Root parent = Folder.parentOf(m_application);
      return parent == null ? null : new Folder(parent);
   }
}
