/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): what the SDK tells of its effect resources; the app keeps a field of this type and calls none of it. */
package com.dalveren.sz.mediasdk.load;

public interface ResourceCallback {
}
