/*
 * Stand-in for the metadata client: a server context (application server) of the in-memory
 * repository.
 */
package com.ralnoro.metadata.remote;

public class ServerContext extends SoftwareComponent
{
}
