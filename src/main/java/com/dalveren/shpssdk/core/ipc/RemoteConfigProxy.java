/*
 * Client-side proxy that turns each interface call into a binder transaction. Each method writes
 * the interface token and one int argument, then sends a fixed code: 1 for status, 2 for fetch, 3
 * for feature. It rethrows any remote exception and then reads the reply. The fetch path reads a
 * status int, unpacks a ParcelPayload and parses its bytes as a length-prefixed JSON body into a
 * SignedConfig. Parcels are recycled in finally blocks, so they go back to the pool even when a
 * call throws.
 */
package com.dalveren.shpssdk.core.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalveren.shpssdk.codec.HexXorCodec;

import java.security.cert.CertificateException;

import org.json.JSONException;

public class RemoteConfigProxy implements RemoteConfigInterface {

    /**
     * Token written at the head of every request parcel, before the argument.
     */
    private static final String INTERFACE_DESCRIPTOR =
            HexXorCodec.decodeHexXor("14181A5803121915131903590518031204580418031305041204001205593F2418031304241205001E1412", "wwwvwwwvv");

    private final IBinder binder;

    public RemoteConfigProxy(IBinder binder) {
        this.binder = binder;
    }

    // Little-endian byte order
    private int bytesToInt(byte[] buf) {
        int result = 0;
        for (int i = 0; i < buf.length; ++i)
            result += (buf[i] & 0xFF) << (i * 8);
        return result;
    }

    // Layout: 4-byte little-endian length followed by the JSON body
    private SignedConfig parseConfig(byte[] raw)
            throws CertificateException, JSONException {

        if (raw == null)
            SdkErrors.throwCode(SdkErrors.ERR_NULL_PAYLOAD);

        byte[] sizeBytes = new byte[4];
        if (raw.length < 4)
            SdkErrors.throwCode(SdkErrors.ERR_HEADER_TOO_SHORT);

        System.arraycopy(raw, 0, sizeBytes, 0, 4);

        int bodyLen = bytesToInt(sizeBytes);
        // Caps the body at 1 MiB before allocating, so a large length field cannot request a huge
        // array.
        if (bodyLen > 1048576)
            SdkErrors.throwCode(SdkErrors.ERR_PAYLOAD_TOO_LARGE);

        byte[] body = new byte[bodyLen];
        int offset = 4;
        // Example: with a raw array of 10 bytes, a length of 6 passes because 4 + 6 = 10, while a
        // length of 7 fails.
        if (raw.length < 4 + body.length)
            SdkErrors.throwCode(SdkErrors.ERR_BODY_TOO_SHORT);

        System.arraycopy(raw, offset, body, 0, body.length);

        return new SignedConfig(new String(body), "");
    }

    @Override
    public int queryStatus(int configId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(configId);

            // Flag 0 makes this a blocking two-way call, and readException then rethrows any
            // exception the remote side wrote into the reply.
            binder.transact(1, data, reply, 0);
            reply.readException();

            return reply.readInt();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public SignedConfig fetchConfig(int configId)
            throws RemoteException, CertificateException, JSONException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        SignedConfig result = null;
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(configId);

            binder.transact(2, data, reply, 0);
            reply.readException();

            int status = reply.readInt();
            // A zero status means no payload follows; any other value is followed by the
            // ParcelPayload fields.
            if (status != 0) {
                ParcelPayload payload = new ParcelPayload(reply);
                result = parseConfig(payload.data);
            } else {
                SdkErrors.throwWithMessage(SdkErrors.ERR_EMPTY_RESULT, Integer.toString(status));
            }
        } finally {
            data.recycle();
            reply.recycle();
        }
        // Only the nonzero-status path reaches here with a value, because the zero-status path
        // always throws.
        return result;
    }

    @Override
    public boolean hasFeature(int featureId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
            data.writeInt(featureId);

            binder.transact(3, data, reply, 0);
            reply.readException();

            return reply.readInt() != 0;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
