/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): a filter applied to the camera, which the effect tool's contract only hands on. */
package com.dalveren.sz.mediasdk.player;

public class SSZFilterInfo {
}
