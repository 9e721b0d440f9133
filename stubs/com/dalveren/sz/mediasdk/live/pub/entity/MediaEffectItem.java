/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): an item of the compose (beauty and filter) panel. */
package com.dalveren.sz.mediasdk.live.pub.entity;

public class MediaEffectItem {
}
