/*
 * A NetworkServiceProvider with no members, so only the interface's default behavior applies.
 */
package com.dalveren.app.network.util;

import com.dalveren.arch.network.servicerouter.NetworkServiceProvider;

public final class EmptyNetworkService implements NetworkServiceProvider {

}
