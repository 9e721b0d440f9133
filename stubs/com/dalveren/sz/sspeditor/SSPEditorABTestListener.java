package com.dalveren.sz.sspeditor;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for the editor engine's A/B test hook: the engine asks the app for its experiment values through it. */
public interface SSPEditorABTestListener {
    String stringValue(String varName, String defaultValue);

    HashMap mapValue(String varName, HashMap defaultValue);

    ArrayList arrayValue(String varName, ArrayList defaultValue);

    boolean boolValue(String varName, boolean defaultValue);

    int intValue(String varName, int defaultValue);

    boolean checkValid(String varName);
}
