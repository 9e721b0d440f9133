package com.dalveren.arch.network.servicerouter;

/**
 * Services that the network layer looks up through the service router; every member has a
 * default, so an implementation may leave all of them out.
 */
public interface NetworkServiceProvider {
}
