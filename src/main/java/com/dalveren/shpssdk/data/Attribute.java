package com.dalveren.shpssdk.data;

import com.dalveren.shpssdk.annotation.Labeled;

import java.util.ArrayList;
import java.util.List;

/** The readings of one sensor for the native side: its name, type and one string a reading. */
public class Attribute {
    @Labeled(name = "")
    public String name;
    @Labeled(name = "")
    public int type;
    @Labeled(name = "")
    public List<String> values = new ArrayList<>();
}
