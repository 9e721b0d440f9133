/*
 * Wraps the fused location client. requestUpdates registers this object as the callback for
 * balanced-power updates delivered on CallbackDispatcher's looper, and each result forwards its
 * latest location to the listener given at construction. stopUpdates unregisters the same
 * callback, so it must be called on this instance to end delivery.
 */
package com.dalveren.shpssdk.core.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dalveren.shpssdk.util.CallbackDispatcher;

public class LocationUpdater extends LocationCallback {

    public interface LocationListener2 {

        void onLocationUpdate(Location location);
    }

    private final FusedLocationProviderClient fusedClient;
    private LocationListener2 listener;

    public LocationUpdater(Context context, LocationListener2 listener) {
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
        this.listener = listener;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Skips empty batches so the listener never receives a missing last location.
        if (result == null || result.getLocations().isEmpty()) {
            return;
        }
        Location latest = result.getLastLocation();
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        LocationListener2 ref = this.listener;
        if (ref != null) {
            ref.onLocationUpdate(latest);
        }
    }

    public void stopUpdates() {
        fusedClient.removeLocationUpdates(this);
    }

    public void requestUpdates(long intervalMs, long fastestMs) {
        LocationRequest req = new LocationRequest();
        req.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        req.setInterval(intervalMs);
        req.setFastestInterval(fastestMs);
        fusedClient.requestLocationUpdates(
                req,
                this,
                CallbackDispatcher.getInstance().getLooper()
        );
    }
}
