/*
 * Stand-in for the console's utility library: a usage version (major, minor) whose encoded
 * double orders versions, 2.0 for version 2.0.
 */
package com.ralnoro.util;

public class UsageVersion
{
   private final int m_major;
   private final int m_minor;

   public UsageVersion(int major, int minor)
   {
      m_major = major;
      m_minor = minor;
   }

   public double encode()
   {
      return m_major + m_minor / 1000.0;
   }
}
