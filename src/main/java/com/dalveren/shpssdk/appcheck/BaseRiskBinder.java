/*
 * Fetches one string from a bound Android service through a raw Binder transaction and passes it
 * to a CacheStrategy callback. fetch checks isSupported and binds with the intent from
 * createBindIntent. It then waits on ServiceWaiter for the IBinder, and RemoteStringProxy sends
 * the data parcel with getTransactionCode and reads an exception header and a string from the
 * reply. The base hooks return an empty intent, empty parcels, code 1 and isSupported false, so a
 * subclass must override them before fetch does more than report failure. fetch blocks its calling
 * thread and unbinds once bindService has returned.
 */
package com.dalveren.shpssdk.appcheck;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.HexXorCodec;
import com.dalveren.shpssdk.cache.api.CacheCallback;
import com.dalveren.shpssdk.cache.api.CacheStrategy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BaseRiskBinder implements CacheStrategy {
    protected Context context;

    public BaseRiskBinder(Context context) {
        this.context = context;
    }

    /**
     * Returns a fresh pooled parcel; RemoteStringProxy recycles it after the transaction, so each
     * fetch needs new ones from these hooks.
     */
    public Parcel createReplyParcel() {
        return Parcel.obtain();
    }

    public Parcel createDataParcel() {
        return Parcel.obtain();
    }

    /**
     * The base intent names no component, so subclasses must supply the service to bind.
     */
    public Intent createBindIntent() {
        return new Intent();
    }

    /**
     * Passed unchanged to IBinder.transact; what the code selects is up to the receiving service.
     */
    public int getTransactionCode() {
        return 1;
    }

    /**
     * With false, fetch reports failure at once and never binds.
     */
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(CacheCallback callback) {
        // With no callback or context there is nobody to report to, so this returns without any
        // callback.
        if (callback == null || context == null) {
            return;
        }

        if (!isSupported()) {
            // This path passes false as the first argument, while every later failure passes true,
            // so callers can tell an unsupported strategy from a failed attempt.
            callback.onFailure(false, null);
            return;
        }

        ServiceWaiter waiter = new ServiceWaiter();
        try {
            Intent bindIntent = createBindIntent();

            // Android expects unbindService even when bindService returns false, which is why the
            // failure branch still unbinds.
            if (!this.context.bindService(bindIntent, waiter, Context.BIND_AUTO_CREATE)) {
                this.context.unbindService(waiter);
                callback.onFailure(true, HexXorCodec.decodeHexXor("171E1B125713171F19", "uwuvwuvvu"));
                return;
            }

            try {
                // Blocks until onServiceConnected runs, for at most 10 seconds. Android delivers
                // that callback on the main thread, so calling fetch on the main thread always
                // times out.
                IBinder binder = waiter.takeBinder();
                RemoteStringProxy proxy = new RemoteStringProxy(binder, createDataParcel(), createReplyParcel(), getTransactionCode());
                String result = proxy.transactForString();
                if (TextUtils.isEmpty(result)) {
                    callback.onFailure(true, HexXorCodec.decodeHexXor("101B05030F", "uvuwvwuuv"));
                } else {
                    callback.onSuccess(result);
                }
            } finally {
                // Runs on timeout, on transaction failure and on success alike, so the connection
                // is released before any exception reaches the catch below.
                this.context.unbindService(waiter);
            }
        } catch (Throwable t) {
            // Catches everything from binding, waiting and the transaction, including
            // TimeoutException and RemoteException, and reports its text as a failure.
            callback.onFailure(true, t.toString());
        }
    }

    /**
     * Hands the binder from the connection callback to the thread waiting in fetch through a
     * one-slot queue.
     */
    public static final class ServiceWaiter implements ServiceConnection {

        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        /**
         * Guards the single use of takeBinder; only the thread calling fetch reads and sets it.
         */
        boolean bound = false;

        private ServiceWaiter() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue holds one binder, so a second connection arriving before the first is
                // taken blocks here until fetch takes it.
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        /**
         * A disconnect is not signalled, so a waiting fetch only notices through its timeout or a
         * failing transact.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        // Blocks until the service is connected, or throws after 10 seconds; may only be called
        // once.
        public IBinder takeBinder() throws InterruptedException, TimeoutException {
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            // poll returns null once 10 seconds pass with nothing queued, which becomes the
            // TimeoutException.
            IBinder binder = binderQueue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException();
            }
            return binder;
        }

    }

    /**
     * Wraps a binder with the one request and reply parcel it will use for a single
     * string-returning call.
     */
    public static final class RemoteStringProxy implements IInterface {

        private final IBinder binder;
        private final Parcel data;
        private final Parcel reply;
        private final int transactionCode;

        public RemoteStringProxy(IBinder binder, Parcel data, Parcel reply, int transactionCode) {
            this.binder = binder;
            this.data = data;
            this.reply = reply;
            this.transactionCode = transactionCode;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String transactForString() throws RemoteException {
            // Missing parcels give a null result, which fetch reports as a failure.
            if (this.data == null || this.reply == null) {
                return null;
            }

            try {
                // Flag 0 makes this a synchronous call that blocks until the service writes its
                // reply.
                this.binder.transact(this.transactionCode, this.data, this.reply, 0);
                // Rethrows any exception the service wrote into the reply header before the string
                // is read.
                this.reply.readException();
                return this.reply.readString();
            } finally {
                // Both parcels are recycled here, so a proxy serves one call only.
                this.reply.recycle();
                this.data.recycle();
            }
        }
    }
}
