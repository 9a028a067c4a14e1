/*
 * Stand-in for the metadata client: a logical server of the in-memory repository.
 */
package com.ralnoro.metadata.remote;

public class LogicalServer extends SoftwareComponent
{
}
