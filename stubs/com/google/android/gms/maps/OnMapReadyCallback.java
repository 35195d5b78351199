// Stand-in for Google Maps' OnMapReadyCallback (Google Play services, the host app, is not on these machines).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
