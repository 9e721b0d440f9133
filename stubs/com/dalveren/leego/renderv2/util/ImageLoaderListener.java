/* Stand-in for the template renderer's list engine (README.md, "Stand-ins"): the listener that the engine hands an image setter; nothing here calls it. */
package com.dalveren.leego.renderv2.util;

public interface ImageLoaderListener {
}
