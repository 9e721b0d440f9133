package com.dalveren.chat.sdk;

/** Where a loaded image goes, such as a TextViewImageTarget. */
public interface ImageTarget {
}
