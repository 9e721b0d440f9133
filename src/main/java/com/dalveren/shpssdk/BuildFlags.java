package com.dalveren.shpssdk;

public class BuildFlags {
   /**
    * Compile-time constant. Blocks guarded by it are left out of the build while it is false.
    */
   public static final boolean DEBUG = false;
}
