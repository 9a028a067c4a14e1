/*
 * Stand-in for the metadata client: what the metadata factory tells about created and deleted
 * objects.
 */
package com.ralnoro.metadata.remote;

import java.util.List;

public interface MdObjectFactoryListener
{
   void MdObjectCreated(MdEvent event, String strID);

   void MdObjectsCreated(MdEvent event, List idList);

   void MdObjectDeleted(MdEvent event, String strID);
}
