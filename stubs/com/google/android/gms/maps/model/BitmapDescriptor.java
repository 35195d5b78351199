// Stand-in for Google Maps' BitmapDescriptor: a marker image, here the drawable id (0 = default marker); Google Play services is not on these machines.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
