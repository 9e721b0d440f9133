/*
 * Scans the device's input devices into a sorted list of SortableItem and publishes values derived
 * from their names into SingletonFlagCache under integer keys. scanInputDevices does the work with
 * the Context held by RiskTokenManager. getDevices keeps its first result in cachedDevices, while
 * publishDeviceInfo always rescans and replaces that cache before it builds the map.
 * buildDeviceInfoMap joins the names, hashes the joined string and records which names appear in a
 * configured list as a bitmask. getDeviceNames reads the cached list and publishes nothing.
 */
package com.dalveren.shpssdk.util;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.view.InputDevice;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.vvvuuuuuw.callback.SingletonFlagCache;
import com.dalveren.shpssdk.data.SortableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collector of Input device info
 */
public final class InputDeviceInfoCollector {
    /**
     * 缓存的输入设备扫描结果。
     */
    private static volatile List<SortableItem> cachedDevices;

    /**
     * Twelve decoded names passed to DeviceInfo.loadConfigList as the fallback for key 4233. A
     * name's position in the list that call returns decides its bit in the 4287 mask.
     */
    private static List<String> nameList = new ArrayList<String>() {{
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
        add(HexXorCodec.decodeHexXor("", ""));
    }};

    /**
     * 扫描所有输入设备，返回排序后的设备列表。
     */
    private static List<SortableItem> scanInputDevices() {
        // Always returns a list, never null; a missing Context or an absence of device ids gives
        // an empty one.
        ArrayList<SortableItem> listItem = new ArrayList<>();
        Context context = RiskTokenManager.getInstance().getContext();
        if (context == null) {
            return listItem;
        }

        try {
            // An exception partway through stops the scan, but items already added are kept,
            // logged past and still sorted.
            InputManager inputManager = (InputManager) context.getSystemService(HexXorCodec.decodeHexXor("", ""));
            int[] inputDeviceIds = inputManager.getInputDeviceIds();
            if (inputDeviceIds == null || inputDeviceIds.length <= 0) {
                return listItem;
            }

            for (int deviceId : inputDeviceIds) {
                InputDevice inputDevice = inputManager.getInputDevice(deviceId);
                if (inputDevice != null) {
                    SortableItem item = new SortableItem();
                    String inputName = inputDevice.getName();
                    String deviceInfo = inputDevice.toString();
                    if (!TextUtils.isEmpty(deviceInfo)) {
                        // 58 is the char code of ':'. The name becomes the trimmed text from just
                        // after the first ':' up to the first decoded marker, but only when that
                        // marker lies after the colon. Otherwise getName() is kept.
                        int index = deviceInfo.indexOf(58);
                        if (index >= 0) {
                            index++;
                            int index2 = deviceInfo.indexOf(HexXorCodec.decodeHexXor("", ""));
                            if (index < index2) {
                                inputName = deviceInfo.substring(index, index2).trim();
                            }
                        }
                    }

                    item.setKey(inputName);
                    // The flag is set true only when the reflective no-arg call returns
                    // Boolean.FALSE; true, null or a non-Boolean result leaves it false.
                    Object result = ReflectUtils.invokeInstanceMethodNoArgs(inputDevice, HexXorCodec.decodeHexXor("", ""));
                    item.setEnabled(result instanceof Boolean && !(Boolean) result);
                    listItem.add(item);
                }
            }
        } catch (Throwable throwable) {
            LogUtils.logError(throwable);
        }

        // Sorting uses SortableItem's natural ordering, so the joined strings and getDeviceNames
        // follow that order.
        Collections.sort(listItem);

        return listItem;
    }

    /**
     * 获取已缓存的输入设备列表，首次调用时执行扫描。
     */
    private static List<SortableItem> getDevices() {
        // Later calls return the first scan's list; publishDeviceInfo is the only method here that
        // replaces it.
        if (cachedDevices == null) {
            synchronized (InputDeviceInfoCollector.class) {
                cachedDevices = scanInputDevices();
            }
        }
        return cachedDevices;
    }

    /**
     * 构建设备信息 Map。
     */
    private static Map<Integer, String> buildDeviceInfoMap(List<SortableItem> listItem) {
        // Keys written: 4233 holds the joined names, 4234 their hash, 4328 the joined names whose
        // flag is false, and 4287 the bitmask as decimal text.
        HashMap<Integer, String> deviceInfoMap = new HashMap<>();
        String bitIndexValue;
        // With no devices, 4234 is left out and 4287 gets a decoded default instead of a number.
        if (listItem.isEmpty()) {
            deviceInfoMap.put(4233, "");
            deviceInfoMap.put(4328, "");
            bitIndexValue = HexXorCodec.decodeHexXor("", "");
        } else {
            StringBuilder deviceInfoBuilder = new StringBuilder();
            StringBuilder deviceNameBuilder = new StringBuilder();
            List<String> sortNameList = DeviceInfo.loadConfigList(4233, nameList);

            // For example, if the keys found sit at positions 0 and 3 of sortNameList, the mask is
            // 1 | 8 = 9, stored as "9".
            long bitIndexResult = 0;

            for (int i = 0; i < listItem.size(); i++) {
                SortableItem bean = listItem.get(i);
                if (!TextUtils.isEmpty(bean.getKey())) {
                    // The separator goes only between entries, and items with an empty key are
                    // skipped entirely. A duplicate key appears twice in the text but sets the
                    // same bit.
                    if (!TextUtils.isEmpty(deviceInfoBuilder)) {
                        deviceInfoBuilder.append(HexXorCodec.decodeHexXor("", ""));
                    }

                    deviceInfoBuilder.append(bean.getKey());
                    if (!bean.isEnabled()) {
                        if (!TextUtils.isEmpty(deviceNameBuilder)) {
                            deviceNameBuilder.append(HexXorCodec.decodeHexXor("", ""));
                        }

                        deviceNameBuilder.append(bean.getKey());
                    }

                    // Calculate bit index using OR operation
                    int itemIndex = sortNameList.indexOf(bean.getKey());
                    if (itemIndex >= 0) {
                        // Java takes a long shift distance modulo 64, so a position of 64 or more
                        // reuses a lower bit.
                        bitIndexResult |= 1L << itemIndex;
                    }
                }
            }

            // The builder can still be empty here when every item had an empty key; then 4234 is
            // not written.
            if (deviceInfoBuilder.length() > 0) {
                String deviceInfo = deviceInfoBuilder.toString();
                deviceInfoMap.put(4233, deviceInfo);
                deviceInfoMap.put(4234, CryptoUtils.hashString(deviceInfo));
            } else {
                deviceInfoMap.put(4233, "");
            }

            if (deviceNameBuilder.length() > 0) {
                deviceInfoMap.put(4328, deviceNameBuilder.toString());
            } else {
                deviceInfoMap.put(4328, "");
            }

            bitIndexValue = Long.toString(bitIndexResult);
        }

        deviceInfoMap.put(4287, bitIndexValue);
        return deviceInfoMap;
    }

    /**
     * 重新扫描输入设备并发布设备信息到 SingletonFlagCache。
     */
    public static void publishDeviceInfo() {
        // Always rescans, so the published values and the cache both reflect current devices.
        cachedDevices = scanInputDevices();
        Map<Integer, String> deviceInfoMap = buildDeviceInfoMap(cachedDevices);
        // HashMap order is unspecified; each entry is written into the cache one at a time.
        for (Map.Entry<Integer, String> entry : deviceInfoMap.entrySet()) {
            SingletonFlagCache.getInstance().setFlag(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 获取本地输入设备名称列表（去重）。
     */
    public static List<String> getDeviceNames() {
        // Drops empty names and repeats while keeping the sorted order of the first occurrences.
        ArrayList<String> names = new ArrayList<>();
        List<SortableItem> listItem = getDevices();
        if (listItem.isEmpty()) return names;
        for (SortableItem item : listItem) {
            String name = item.getKey();
            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

}
