/*
 * Stand-in for the metadata client: the live list of the objects at the other end of an
 * association; changing it changes the repository.
 */
package com.ralnoro.metadata.remote;

import java.util.Vector;

@SuppressWarnings("rawtypes")
public class AssociationList extends Vector
{
   private static final long serialVersionUID = 1L;
}
