package com.dalveren.commonbase.apprl.routes.shared;

/** The photo proxy route's frame for the photo, as its JSON gives it; its fields are declared as their readers come in. */
public final class PhotoFrameInfo {
}
