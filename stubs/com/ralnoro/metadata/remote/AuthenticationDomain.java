/*
 * Stand-in for the metadata client: an authentication domain of the in-memory repository.
 */
package com.ralnoro.metadata.remote;

public class AuthenticationDomain extends Root
{
}
