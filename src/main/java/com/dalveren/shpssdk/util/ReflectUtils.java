/*
 * Static helpers that read and write fields, call methods and build objects by reflection, looking
 * members up by name on a Class or on a class found with Class.forName. Overloads pack zero or one
 * argument into arrays and delegate to newInstance, invokeInstanceMethod, invokeStaticMethod,
 * getField or setField, each of which makes the member accessible first. Failures go to
 * reportError and the value-returning helpers return null, so null can mean either failure or a
 * real null. Lookups use getDeclared* only, so members inherited from a superclass are not found.
 */
package com.dalveren.shpssdk.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * This overload receives the ClassNotFoundException caught from forName in the ByClassName
     * helpers.
     */
    public static void reportError(ClassNotFoundException e) {
    }

    public static void reportError(Throwable t) {
    }

    /**
     * argType must equal the declared parameter type, because getDeclaredMethod does no widening
     * or boxing: a method taking int needs int.class, not Integer.class.
     */
    public static Object callStaticMethodWithArg(String clsName, String methodName, Class argType, Object arg) {

        Class<?>[] argsTypes = {argType};
        Object[] args = {arg};

        return callStaticMethod(clsName, methodName, argsTypes, args);
    }

    public static Object newInstanceWithArg(Class clazz, Class argType, Object arg) {

        Class<?>[] types = {argType};
        Object[] args = {arg};

        return newInstance(clazz, types, args);
    }

    /**
     * fileName is the field's name. instance must be non-null, or getClass throws outside any
     * catch.
     */
    public static Object getInstanceField(Object instance, String fileName) {
        return getField(instance.getClass(), instance, fileName);
    }

    public static Object invokeInstanceMethodWithArg(Object objInstance, String methodName, Class argType, Object arg) {

        Class<?>[] argsTypes = {argType};
        Object[] args = {arg};

        return invokeInstanceMethod(objInstance, methodName, argsTypes, args);
    }

    /**
     * Pass obj as null for a static field. The Throwable catch also covers a missing field and a
     * value of the wrong type.
     */
    public static void setField(Class clazz, Object obj, String fieldName, Object value) {

        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Throwable t) {
            reportError(t);
        }
    }

    public static Object invokeInstanceMethodNoArgs(Object objInstance, String methodName) {

        Class<?>[] argsTypes = {};
        Object[] args = {};

        return invokeInstanceMethod(objInstance, methodName, argsTypes, args);
    }

    public static Object callStaticMethodNoArgs(String clsName, String methodName) {

        Class<?>[] argsTypes = {};
        Object[] args = {};

        return callStaticMethod(clsName, methodName, argsTypes, args);
    }

    public static Object newInstanceNoArgs(Class clazz) {

        Class<?>[] types = {};
        Object[] args = {};

        return newInstance(clazz, types, args);
    }

    public static void setStaticField(Class clazz, String fieldName, Object value) {
        setField(clazz, null, fieldName, value);
    }

    public static void setFieldByClassName(String clsName, Object obj, String fieldName, Object value) {
        try {
            Class<?> clazz = Class.forName(clsName);
            setField(clazz, obj, fieldName, value);
        } catch (ClassNotFoundException e) {
            reportError(e);
        }
    }

    /**
     * Invokes objClass's static no-arg method and returns its result, rather than reading a field.
     */
    public static Object getStaticMethodNoArgs(Class objClass, String methodName) {
        Class<?>[] argsTypes = {};
        Object[] args = {};
        return invokeStaticMethod(objClass, methodName, argsTypes, args);
    }

    /**
     * Catching Throwable covers both a failed class lookup and a failed invocation, so callers
     * only ever see null.
     */
    public static Object callStaticMethod(String clsName, String methodName, Class[] argsTypes, Object[] args) {

        try {
            Class<?> clazz = Class.forName(clsName);
            return invokeStaticMethod(clazz, methodName, argsTypes, args);
        } catch (Throwable t) {
            reportError(t);
        }

        return null;
    }

    public static Object getStaticField(Class clazz, String fieldName) {
        return getField(clazz, null, fieldName);
    }

    public static Object getStaticFieldByClassName(String clsName, String fieldName) {
        return getFieldByClassName(clsName, null, fieldName);
    }

    /**
     * instance must be non-null, or getClass throws before any catch.
     */
    public static void setInstanceField(Object instance, String fieldName, Object value) {
        setField(instance.getClass(), instance, fieldName, value);
    }


    /**
     * Only ClassNotFoundException is caught here, because newInstance already reports its own
     * constructor failures.
     */
    public static Object newInstanceByClassNameWithArg(String clsName, Class argType, Object arg) {

        Class<?>[] argsTypes = {argType};
        Object[] args = {arg};

        try {
            Class<?> clazz = Class.forName(clsName);
            return newInstance(clazz, argsTypes, args);
        } catch (ClassNotFoundException e) {
            reportError(e);
            return null;
        }
    }

    /**
     * Only methods declared on the object's runtime class are found. A null instance returns null
     * without calling reportError.
     */
    public static Object invokeInstanceMethod(Object objInstance, String methodName, Class[] argsTypes, Object[]
            args) {

        if (objInstance == null)
            return null;

        try {
            Class<?> objClass = objInstance.getClass();
            Method method = objClass.getDeclaredMethod(methodName, argsTypes);
            method.setAccessible(true);
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException and is reported like a lookup failure.
            return method.invoke(objInstance, args);
        } catch (Throwable t) {
            reportError(t);
        }

        return null;
    }

    public static Object invokeStaticMethod(Class clazz, String methodName, Class[] argsTypes, Object[] args) {

        try {
            Method method = clazz.getDeclaredMethod(methodName, argsTypes);
            method.setAccessible(true);
            // The null receiver is what makes this a static call. For an instance method, invoke
            // throws and the result is null.
            return method.invoke(null, args);
        } catch (Throwable t) {
            reportError(t);
        }

        return null;
    }

    public static Object invokeStaticMethodWithArg(Class objClass, String methodName, Class argType, Object arg) {
        Class<?>[] argsTypes = {argType};
        Object[] args = {arg};
        return invokeStaticMethod(objClass, methodName, argsTypes, args);
    }

    public static Object newInstance(Class clazz, Class[] argsTypes, Object[] args) {

        try {
            // argsTypes must match a declared constructor exactly. An empty array selects the
            // no-arg constructor.
            Constructor constructor = clazz.getDeclaredConstructor(argsTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable t) {
            reportError(t);
        }
        return null;
    }

    public static Object getField(Class clazz, Object obj, String fieldName) {

        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // obj is null for a static field. Primitive values come back boxed, for example an int
            // field as Integer.
            return field.get(obj);
        } catch (Throwable t) {
            reportError(t);
        }
        return null;
    }

    /**
     * Builds the class named clsName through its declared no-arg constructor.
     */
    public static Object newInstanceByClassName(String clsName) {

        Class<?>[] types = {};
        Object[] args = {};

        try {
            Class<?> clazz = Class.forName(clsName);
            return newInstance(clazz, types, args);
        } catch (ClassNotFoundException e) {
            reportError(e);
            return null;
        }
    }

    public static void setStaticFieldByClassName(String clsName, String fieldName, Object value) {
        setFieldByClassName(clsName, null, fieldName, value);
    }

    public static Object getFieldByClassName(String clsName, Object obj, String fieldName) {
        try {
            Class<?> clazz = Class.forName(clsName);
            return getField(clazz, obj, fieldName);
        } catch (ClassNotFoundException e) {
            reportError(e);
        }
        return null;
    }

    /**
     * types and args must line up one to one with the chosen constructor's parameters.
     */
    public static Object newInstanceByClassNameWithArgs(String clsName, Class[] types, Object[] args) {
        try {
            Class<?> clazz = Class.forName(clsName);
            return newInstance(clazz, types, args);
        } catch (ClassNotFoundException e) {
            reportError(e);
            return null;
        }
    }
}
