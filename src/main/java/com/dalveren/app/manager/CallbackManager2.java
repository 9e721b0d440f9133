package com.dalveren.app.manager;

import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the TCP requests that wait for the server's answer, by request id.
 */
public final class CallbackManager2 {
    private static final CallbackManager2 INSTANCE = new CallbackManager2();
    public static final Registry registry = new Registry();

    private CallbackManager2() {
    }

    public static CallbackManager2 getInstance() {
        return INSTANCE;
    }

    private final Map<String, JobCallback> callbacks = new ConcurrentHashMap<>();

    /** Keeps the callback under the key, in place of any kept there, until its job ends. */
    public void register(String key, JobCallback callback) {
        callbacks.put(key, callback);
    }

    /** The requests sent and not answered yet. */
    public static final class Registry {
        private final Map<String, TcpRequest> pending = new ConcurrentHashMap<>();

        public void register(TcpRequest request) {
            pending.put(request.requestId.asString(), request);
        }
    }
}
