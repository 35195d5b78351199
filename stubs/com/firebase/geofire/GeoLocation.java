// Stand-in for GeoFire's GeoLocation.
package com.firebase.geofire;

public class GeoLocation {
    public final double latitude, longitude;

    /**
     * No range check, unlike GeoFire, which throws for out-of-range coordinates.
     */
    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
