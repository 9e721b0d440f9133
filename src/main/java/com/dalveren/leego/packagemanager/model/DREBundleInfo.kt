/* The DRE bundle that a page runs: where its JavaScript files are. */
package com.dalveren.leego.packagemanager.model

class DREBundleInfo(val jsRootPath: String)
