/*
 * Stand-in for the information services client: one attribute condition of a filter; the
 * comparison 0 is "equals".
 */
package com.ralnoro.services.information;

public class FilterComponent
{
   final String m_attribute;
   final int m_comparison;
   final String m_value;

   public FilterComponent(String attribute, int comparison, String value)
   {
      m_attribute = attribute;
      m_comparison = comparison;
      m_value = value;
   }
}
