/* An event that a DRE page's JavaScript raises to the native side. */
package com.dalveren.app.dre.model;

public class JSEventData {
}
