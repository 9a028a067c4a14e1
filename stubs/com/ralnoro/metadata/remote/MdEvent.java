/*
 * Stand-in for the metadata client: the event the metadata factory passes to its listeners.
 */
package com.ralnoro.metadata.remote;

import java.util.EventObject;

public class MdEvent extends EventObject
{
   private static final long serialVersionUID = 1L;

   public MdEvent(Object source)
   {
      super(source);
   }
}
