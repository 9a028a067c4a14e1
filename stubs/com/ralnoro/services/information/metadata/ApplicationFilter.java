/*
 * Stand-in for the information services client: a filter for applications, when asked only those
 * that carry the isGridCapable keyword.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;

public class ApplicationFilter extends Filter
{
   public ApplicationFilter()
   {
      setType("Application");
   }

   public void setOnlyGridCapable(boolean onlyGridCapable)
   {
      m_keyword = onlyGridCapable ? "isGridCapable" : null;
   }
}
