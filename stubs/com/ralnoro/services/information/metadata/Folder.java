/*
 * Stand-in for the information services client: a folder, held in the in-memory repository as an
 * object of type "Tree"; the objects in it name it as their "ParentTree", and its keywords are
 * its "Keywords".
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class Folder implements FolderInterface
{
   private final Root m_tree;

   public Folder(Root tree)
   {
      m_tree = tree;
   }

   public Root getTree()
   {
      return m_tree;
   }

   /** The folder an object is in, null at the top of the tree. */
   public static Root parentOf(Root object)
   {
      AssociationList parent = object.getAssociation("ParentTree");
      return parent.isEmpty() ? null : (Root)parent.get(0);
   }

   /** The path of an object from the top of the tree, such as "/Shared Data/Grid". */
   public static String pathOf(Root object) throws RemoteException
   {
      Root parent = parentOf(object);
      return (parent == null ? "" : pathOf(parent)) + "/" + object.getName();
   }

   public String getName() throws RemoteException
   {
      return m_tree.getName();
   }

   public FolderInterface getParent()
   {
      Root parent = parentOf(m_tree);
      return parent == null ? null : new Folder(parent);
   }

   public FolderInterface getSubfolder(String name) throws RemoteException
   {
      for (FolderInterface folder : getSubfolders())
      {
         if (((Folder)folder).m_tree.getName().equals(name))
         {
            return folder;
         }
      }
      return null;
   }

   @SuppressWarnings("unchecked")
   public FolderInterface makeSubfolder(String name) throws RemoteException
   {
      Root tree = m_tree.getObjectStore().createObject("Tree", name, getRepository());
      tree.getAssociation("ParentTree").add(m_tree);
      return new Folder(tree);
   }

   public List<FolderInterface> getSubfolders() throws RemoteException
   {
      List<FolderInterface> folders = new ArrayList<FolderInterface>();
      for (Root object : m_tree.getObjectStore().getFactory().getObjects(getRepository(), "Tree"))
      {
         if (parentOf(object) == m_tree)
         {
            folders.add(new Folder(object));
         }
      }
      return folders;
   }

   @SuppressWarnings("unchecked")
   public List<String> getKeywords()
   {
      return new ArrayList<String>(m_tree.getAssociation("Keywords"));
   }

   /** The repository id of the folder, such as "A5X3Y2Z1". */
   public String getRepository() throws RemoteException
   {
      return m_tree.getFQID().substring(0, 8);
   }

   /** The in-memory repository holds every change as it is made, so nothing is left to write. */
   public void update()
   {
   }
}
