package coil3.util;

import android.location.Location;

/** The project's location helpers under this name. */
public final class LocationUpdates {
    private LocationUpdates() {
    }

    /** The update that the map's location source gets for a device location: a copy, so later changes to the given one don't reach it. */
    public static Location asMaplibreLocationUpdate(Location location) {
        return new Location(location);
    }
}
