/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the SDK's functions by name. */
package com.dalveren.sz.mediasdk.function.base;

public enum SSZFunctionID {
    TEMPLATE_FACE_MORPH
}
