/*
 * Holds the properties of one template node and sorts each value, stored under an int key, into
 * one of five maps: constants, events, tracking, animation bindings and data bindings. put picks
 * the map from the key manager's key classes and from whether the value is an expression, meaning
 * a string starting with "${" or "@{" or a GXIExpression. putExpr wraps an AotExpression so that
 * it takes the same route. The typed getters read only the constant map and convert values with
 * fastjson's TypeUtils, so a key stored in any other map reads as absent.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.creator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.dalveren.leego.dre.base.log.LogUtils;
import com.dalveren.leego.render.common.AotExpression;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.IPropertyCollection;
import com.dalveren.leego.render.common.keys.GXKeyManager;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXIExpression;
import com.dalveren.sz.endpoint.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PropertyCollection implements IPropertyCollection {

   /**
    * Only constantData is searched, so every typed getter below sees a key kept in the event,
    * track, animation or binding maps as missing.
    */
   public final Object get(Object key) {
      Preconditions.checkNotNull(key, "key");
      return constantData.get(key);
   }

   public final boolean isConstantDataEmpty() {
      return constantData.isEmpty();
   }

   /**
    * Parses a bracketed, comma-separated string into a list. For example, "[a, b ,c]" drops its
    * brackets, splits into "a", " b " and "c", trims each part and gives transform("a"),
    * transform("b") and transform("c"). Returns null when the key is missing, or when either
    * bracket is absent, in which case it also logs.
    */
   public final <T> List<T> getArray(Object key, Function1<? super String, ? extends T> transform) {
      Preconditions.checkNotNull(key, "key");
      Preconditions.checkNotNull(transform, "transform");
      String str = this.getString(key);
      if (str == null) {
         return null;
      } else {
         if (!StringsKt.startsWith(str, "[", false) || !StringsKt.endsWith(str, "]", false)) {
            LogUtils.e(TAG, key + " is not a array");
            return null;
         }

         // Strip the surrounding brackets and split the items on commas.
         String inner = str.substring(1, StringsKt.getLastIndex((CharSequence) str));
         Preconditions.checkNotNullExpressionValue(inner, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         String[] delimiters = new String[]{","};
         Iterable parts = (Iterable)StringsKt.split(inner, delimiters, false, 0);
         // Sizes the list from the part count, or uses 10 when the parts are not a Collection.
         Collection result = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10)));
         Iterator iterator = parts.iterator();

         while (iterator.hasNext()) {
            Object item = iterator.next();
            String it = (String) item;
            Object transformed = transform.invoke(StringsKt.trim((CharSequence) it).toString());
            result.add((T) transformed);
         }
         return (List<T>)((List) result);
      }
   }

   /**
    * A missing key gives null; any stored value goes through castToBoolean.
    */
   public final Boolean getBoolean(Object key) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      return value != null ? TypeUtils.castToBoolean(value) : null;
   }

   /**
    * The default is used only when the key is missing. A present value that castToBoolean turns
    * into null is passed to the not-null check rather than replaced by the default.
    */
   public final boolean getBooleanValue(Object key, boolean defaultValue) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      if (value == null) {
         return defaultValue;
      }
      Boolean result = TypeUtils.castToBoolean(value);
      Preconditions.checkNotNullExpressionValue(result, "castToBoolean(value)");
      return result;
   }

   public final Double getDouble(Object key) {
      Preconditions.checkNotNull(key, "key");
      // TypeUtils returns null for a null input, so a missing key yields null. The same holds for
      // getFloat, getInteger and getLong.
      return TypeUtils.castToDouble(this.get(key));
   }

   public final double getDoubleValue(Object key, double defaultValue) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      if (value == null) {
         return defaultValue;
      }
      Number number = TypeUtils.castToDouble(value);
      Preconditions.checkNotNullExpressionValue(number, "castToDouble(value)");
      return number.doubleValue();
   }

   public final Float getFloat(Object key) {
      Preconditions.checkNotNull(key, "key");
      return TypeUtils.castToFloat(this.get(key));
   }

   public final float getFloatValue(Object key, float defaultValue) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      // The cast result is unboxed, so a present value that casts to null throws here instead of
      // falling back to the default. getIntValue and getLongValue behave the same way.
      return value != null ? (float) TypeUtils.castToFloat(value) : defaultValue;
   }

   public final int getIntValue(Object key, int defaultValue) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      return value != null ? (int) TypeUtils.castToInt(value) : defaultValue;
   }

   public final Integer getInteger(Object key) {
      Preconditions.checkNotNull(key, "key");
      return TypeUtils.castToInt(this.get(key));
   }

   public final Long getLong(Object key) {
      Preconditions.checkNotNull(key, "key");
      return TypeUtils.castToLong(this.get(key));
   }

   public final long getLongValue(Object key, long defaultValue) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      return value != null ? (long) TypeUtils.castToLong(value) : defaultValue;
   }

   public final String getString(Object key) {
      Preconditions.checkNotNull(key, "key");
      Object value = this.get(key);
      // Any stored object is turned into text with toString, so an integer 500 reads back as
      // "500".
      return value != null? value.toString() : null;
   }

   public final String getString(Object key, String defaultVal) {
      Preconditions.checkNotNull(key, "key");
      // defaultVal must be non-null, so this overload never returns null.
      Preconditions.checkNotNull(defaultVal, "defaultVal");
      Object value = this.get(key);
      return value != null?value.toString():defaultVal;
   }

   /**
    * Holds plain, non-expression values whose key is not a JSON, event, tracking, animation or
    * extend key. It is the only map the getters read.
    */
   private final HashMap<Object, Object> constantData = new HashMap<>();
   private final HashMap<Object, Object> event = new HashMap<>();
   private final HashMap<Object, Object> track = new HashMap<>();
   /**
    * Receives values for JSON keys, values for extend keys, and expression values whose key is not
    * an event, tracking or animation key.
    */
   private final HashMap<Object, Object> dataBinding = new HashMap<>();
   private final HashMap<Object, Object> animationBinding = new HashMap<>();
   /**
    * The live list is returned by getChildren, so callers add children to it directly.
    */
   private final List<PropertyCollection> children = new ArrayList<>();
   private final String TAG = "PropertyCol";

   /**
    * Returns the live map, so changes a caller makes to it change this collection; the other map
    * getters do the same.
    */
   public final HashMap<Object, Object> getAnimationBinding() {
      return animationBinding;
   }

   @Override
   public List<PropertyCollection> getChildren() {
      return children;
   }

   public final HashMap<Object, Object> getDataBinding() {
      return dataBinding;
   }

   public final HashMap<Object, Object> getEventData() {
      return event;
   }

   public final HashMap<Object, Object> getTrackData() {
      return track;
   }


   @Override
   public void put(int key, Object value) {
      // A null value is reported to the SDK but still stored, and it then reads back as missing
      // from the getters.
      if (value == null) {
         DRERenderSDK.INSTANCE.reportException(new DREVVException("binary Template Value is null " + key + " " + GXKeyManager.INSTANCE.getGXName(Integer.valueOf(key))));
      }
      // JSON keys are checked first, so their values go to dataBinding whatever their type.
      if (GXKeyManager.INSTANCE.isJSONKey(key)) {
         dataBinding.put(key, value);
         return;
      }
      // Strings starting with an expression prefix and expression objects are bindings, not constants.
      Object expr = null;
      if (value instanceof String && (StringsKt.startsWith((String) value, "${", false) || StringsKt.startsWith((String) value, "@{", false))) {
         expr = value;
      } else if (value instanceof GXIExpression) {
         expr = value;
      }
      // The checks run in the order event, tracking, animation, so a key that belongs to several
      // of these classes is stored only in the first one that matches.
      if (GXKeyManager.INSTANCE.isEvent(key)) {
         event.put(key, expr != null ? expr : value);
      } else if (GXKeyManager.INSTANCE.isTrackingEvent(key)) {
         track.put(key, expr != null ? expr : value);
      } else if (GXKeyManager.INSTANCE.isAnimation(key)) {
         animationBinding.put(key, expr != null ? expr : value);
      } else {
         // Extend keys always go to dataBinding, even when the value is constant; other keys go
         // there only for expressions. For a plain key, "${title}" goes to dataBinding and "Hello"
         // goes to constantData.
         if (!GXKeyManager.INSTANCE.isExtend(key) && expr == null) {
            constantData.put(key, value);
         } else {
            dataBinding.put(key, expr != null ? expr : value);
         }
      }
   }

   /**
    * Wraps the AotExpression as a GXIExpression so that put routes it as an expression. value
    * delegates to expr.value(context), and expression() returns Unit.
    */
   @Override
   public void putExpr(int key, final AotExpression expr) {
      Preconditions.checkNotNull(expr, "expr");
      put(key, new GXIExpression() {
         @Override
         public Object expression() {
            return Unit.INSTANCE;
         }

         @Override
         public Object value(JSON context) {
            return expr.value(context);
         }
      });
   }

}
