/*
 * Stand-in for the information services client: a grid server, as a search returns it.
 */
package com.ralnoro.services.information.metadata;

public interface GridServerInterface
{
}
