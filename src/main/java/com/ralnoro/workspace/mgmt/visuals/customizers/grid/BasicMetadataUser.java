package com.ralnoro.workspace.mgmt.visuals.customizers.grid;

/**
 * An identity (a user or a group) that can be mapped to a grid options set. Identities are equal,
 * ordered and shown by their user name, so the same identity found twice matches. The ids the
 * constructors take are not kept, since nothing reads them.
 */
public class BasicMetadataUser implements Comparable<BasicMetadataUser>
{
   public String userName;
   /**
    * Null for identities made with the two-argument constructor.
    */
   public String userDisplayName;

   public BasicMetadataUser(String name, String reposId)
   {
      userName = name;
   }

   public BasicMetadataUser(String name, String id, String displayName)
   {
      userName = name;
      userDisplayName = displayName;
   }

   @Override
   public boolean equals(Object other)
   {
      // userName must not be null, since equals, hashCode and compareTo dereference it. Matching
      // is case-sensitive, so "sasadm" and "SASADM" differ.
      return other instanceof BasicMetadataUser && userName.equals(((BasicMetadataUser)other).userName);
   }

   @Override
   public int hashCode()
   {
      return userName.hashCode();
   }

   @Override
   public int compareTo(BasicMetadataUser other)
   {
      return userName.compareTo(other.userName);
   }

   @Override
   public String toString()
   {
      return userName;
   }
}
