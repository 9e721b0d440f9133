package com.dalveren.commonbase.apprl.routes.shared;

/** The photo proxy route's settings for the camera, as its JSON gives them; its fields are declared as their readers come in. */
public final class IcCamera3Info {
}
