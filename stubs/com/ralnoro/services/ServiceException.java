/*
 * Stand-in for the information services client: the checked error of a service request.
 */
package com.ralnoro.services;

public class ServiceException extends Exception
{
   private static final long serialVersionUID = 1L;

   public ServiceException(String message)
   {
      super(message);
   }
}
