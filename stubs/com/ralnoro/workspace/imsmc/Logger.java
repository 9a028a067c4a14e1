/*
 * Stand-in for the management console's logger: writes warnings and errors to standard error.
 */
package com.ralnoro.workspace.imsmc;

public class Logger
{
   public static void warn(String message, String where)
   {
      System.err.println("WARN " + where + ": " + message);
   }

   public void error(String message, Throwable error)
   {
      System.err.println("ERROR " + message);
      error.printStackTrace();
   }
}
