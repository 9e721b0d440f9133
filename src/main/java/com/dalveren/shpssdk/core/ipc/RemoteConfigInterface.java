/*
 * Declares the remote calls: an int status query, a fetch that returns a parsed SignedConfig, and
 * a boolean feature check.
 */
package com.dalveren.shpssdk.core.ipc;

import android.os.RemoteException;

import java.security.cert.CertificateException;

import org.json.JSONException;

public interface RemoteConfigInterface {

    int queryStatus(int configId) throws RemoteException;

    SignedConfig fetchConfig(int configId) throws RemoteException, CertificateException, JSONException;

    boolean hasFeature(int featureId) throws RemoteException;
}
