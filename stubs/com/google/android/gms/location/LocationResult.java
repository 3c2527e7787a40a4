// Stand-in for Google Play services (play-services-location), which is not on the class path: only what the project calls.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/** A batch of device locations, oldest first. */
public final class LocationResult {
    public final List<Location> zzb;

    public LocationResult(List<Location> locations) {
        this.zzb = locations;
    }
}
