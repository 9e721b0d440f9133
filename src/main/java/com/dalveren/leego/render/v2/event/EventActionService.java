/*
 * Keeps a registry of callbacks keyed three levels deep, by group, then target, then action, in
 * nested concurrent maps held by one field. registerActionDelegate builds the inner maps on
 * demand. getJsCallback walks them and returns null at the first missing level or when any key is
 * null. clear drops a whole group and releases each callback that implements IReleaseable. All
 * three methods are synchronized on the instance, so a lookup never sees a group half removed.
 */
package com.dalveren.leego.render.v2.event;

import com.dalveren.leego.render.common.IReleaseable;
import com.dalveren.leego.render.common.IVVCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventActionService {

    /**
     * Maps group key to target key to action key to callback; clear detaches a group from here
     * before releasing its callbacks.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<String, IVVCallback>>>
            actionMap = new ConcurrentHashMap<>();

    public synchronized final void clear(String groupKey) {
        if (groupKey == null) {
            return;
        }
        ConcurrentHashMap<String, ConcurrentHashMap<String, IVVCallback>> targetMap = actionMap.remove(groupKey);
        if (targetMap != null) {
            for (Map.Entry<String, ConcurrentHashMap<String, IVVCallback>> entry :
                    targetMap.entrySet()) {
                // This local shadows the field and holds one target's map from action key to
                // callback.
                ConcurrentHashMap<String, IVVCallback> actionMap = entry.getValue();
                for (Map.Entry<String, IVVCallback> entry2 : actionMap.entrySet()) {
                    IVVCallback jsmEventCallBack = entry2.getValue();
                    if (jsmEventCallBack instanceof IReleaseable) {
                        ((IReleaseable) jsmEventCallBack).release();
                    }
                }
            }
            // The removed map is emptied after release, so anything still holding it sees no
            // callbacks.
            targetMap.clear();
        }
    }


    public synchronized final IVVCallback getJsCallback(
            String groupKey,
            String targetKey,
            String actionKey) {
        if (groupKey != null && targetKey != null && actionKey != null) {
            ConcurrentHashMap<String, ConcurrentHashMap<String, IVVCallback>> targetMap = actionMap.get(groupKey);
            ConcurrentHashMap<String, IVVCallback> actionMap = null;
            if (targetMap != null) {
                actionMap = targetMap.get(targetKey);
            }
            IVVCallback jsmEventCallBack = null;
            if (actionMap != null) {
                jsmEventCallBack = actionMap.get(actionKey);
            }
            return jsmEventCallBack;
        } else {
            return null;
        }
    }

    public synchronized final void registerActionDelegate(
            String groupKey,
            String targetKey,
            String actionKey,
            IVVCallback callback) {
        if (groupKey != null && targetKey != null && actionKey != null && callback != null) {
            ConcurrentHashMap<String, ConcurrentHashMap<String, IVVCallback>> targetMap = actionMap.get(groupKey);
            if (targetMap == null) {
                targetMap = new ConcurrentHashMap<>();
                actionMap.put(groupKey, targetMap);
            }
            // An empty action key still leaves the group map created above but stores nothing, so
            // a later clear of that group finds an empty map.
            if (actionKey.length() == 0) {
                return;
            }
            ConcurrentHashMap<String, IVVCallback> actionMap = targetMap.get(targetKey);
            if (actionMap == null) {
                actionMap = new ConcurrentHashMap<>();
                targetMap.put(targetKey, actionMap);
            }

            actionMap.put(actionKey, callback);
        }
    }

}
