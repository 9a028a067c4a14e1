/*
 * Stand-in for the information services client: the information service, which creates grid
 * options sets (property sets of public type GridOptionsSet) in a folder of the in-memory
 * repository.
 */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.OMRGridApplication;

import java.rmi.RemoteException;

public class InformationService implements InformationServiceInterface
{
   @SuppressWarnings("unchecked")
   public Object newMetadataInFolder(FolderInterface folder, String repository, String publicType, String name)
      throws ServiceException, RemoteException
   {
      if (!publicType.equals("GridOptionsSet"))
      {
         throw new ServiceException("Cannot create objects of public type " + publicType);
      }
      Root tree = ((Folder)folder).getTree();
      PropertySet set = (PropertySet)tree.getObjectStore().createObject("PropertySet", name, repository);
      set.setAttribute("PublicType", publicType, 1);
      set.getAssociation("ParentTree").add(tree);
      return new OMRGridApplication(set);
   }
}
