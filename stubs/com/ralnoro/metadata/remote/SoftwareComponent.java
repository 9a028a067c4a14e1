/*
 * Stand-in for the metadata client: what logical servers, server contexts and server components
 * share: their properties, property sets and the components that use them.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class SoftwareComponent extends Root
{
   public AssociationList getProperties() throws MdException, RemoteException
   {
      return getAssociation("Properties");
   }

   public AssociationList getPropertySets() throws MdException, RemoteException
   {
      return getAssociation("PropertySets");
   }

   public AssociationList getUsedByComponents() throws MdException, RemoteException
   {
      return getAssociation("UsedByComponents");
   }
}
