/*
 * Holds request headers as a map from name to a list of values. Builder fills the map, and build
 * hands that same map instance to the Headers object without copying, so later changes through the
 * builder show up in every Headers built from it. set replaces all values of a name with one
 * value, while add2 appends: add2("A","1") then add2("A","2") gives A=[1,2], and a following
 * set("A","3") leaves A=[3].
 */
package com.dalveren.shpssdk.network.request;

import com.dalveren.shpssdk.codec.HexXorCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Headers {

  private Map<String, List<String>> values;

  private Headers(Builder builder) {
    this.values = Builder.valuesOf(builder);
  }

  public Map<String, List<String>> getValues() {
    return values;
  }

  public void set(String key, String value) {
    values.remove(key);
    List list = new ArrayList();
    list.add(value);
    values.put(key, list);
  }

  public void setValues(Map<String, List<String>> value) {
    this.values = value;
  }

  public static final class Builder {
    private final Map<String, List<String>> values = new HashMap<String, List<String>>();

    public static Map valuesOf(Builder builder) {
      return builder.values;
    }

    private void checkNameAndValue(String name, String value) {
      if (name == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("19161A1355151419561918035617135519031B1B","wwwvuvuwv"));
      } else if (value == null) {
        throw new NullPointerException(HexXorCodec.decodeHexXor("01141A00135715161B571B1901561513571B02191A","wuvuvwvwu"));
      }
    }

    /**
     * Unlike add2, this skips checkNameAndValue, so null names and values are stored.
     */
    public Builder set(String name, String value) {
      values.remove(name);
      List list = new ArrayList();
      list.add(value);
      values.put(name, list);
      return this;
    }

    public Headers build() {
      return new Headers(this);
    }

    public Builder add2(String name, String value) {
      checkNameAndValue(name, value);
      if (values.containsKey(name)) {
        if (values.get(name) == null) {
          // A name mapped to a null list gets a fresh list before the value is appended.
          values.put(name, new ArrayList<>());
        }
        values.get(name).add(value);
      } else {
        List list = new ArrayList();
        list.add(value);
        values.put(name, list);
      }
      return this;
    }
  }
}
