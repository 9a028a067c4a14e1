/*
 * Stand-in for the metadata client: a named property with a default value; its source
 * transformations are the objects it was derived from.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public class Property extends Root
{
   public String getPropertyName() throws RemoteException
   {
      return getName();
   }

   public String getDefaultValue() throws RemoteException
   {
      return getAttribute("DefaultValue");
   }

   public void setDefaultValue(String value) throws RemoteException
   {
      setAttribute("DefaultValue", value, 1);
   }

   public AssociationList getSourceTransformations() throws RemoteException
   {
      return getAssociation("SourceTransformations");
   }
}
