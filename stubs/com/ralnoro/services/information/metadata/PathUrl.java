/*
 * Stand-in for the information services client: the path of an object in the folder tree, such
 * as "/System/Applications".
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.ServerInterface;

public class PathUrl
{
   private final String m_path;

   private PathUrl(String path)
   {
      m_path = path;
   }

   public static PathUrl newPathUrlFromAbsolutePath(ServerInterface server, String path)
   {
      return new PathUrl(path);
   }

   public String getPath()
   {
      return m_path;
   }
}
