/*
 * Stand-in for the information services client: a search filter.
 */
package com.ralnoro.services.information;

public interface FilterInterface
{
   void setType(String type);

   void setOMRFlags(int flags);

   void setExplicitSearchString(String language, String search);
}
