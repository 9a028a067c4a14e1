/*
 * Stand-in for the metadata client: a named set of properties.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class PropertySet extends Root
{
   public AssociationList getSetProperties() throws RemoteException
   {
      return getAssociation("SetProperties");
   }
}
