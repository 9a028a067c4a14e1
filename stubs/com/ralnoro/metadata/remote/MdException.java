/*
 * Stand-in for the metadata client: the checked error of a metadata request, here raised by the
 * in-memory repository that replaces the metadata server.
 */
package com.ralnoro.metadata.remote;

public class MdException extends Exception
{
   private static final long serialVersionUID = 1L;

   public MdException(String message)
   {
      super(message);
   }
}
