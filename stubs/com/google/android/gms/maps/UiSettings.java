// Stand-in for Google Maps' UiSettings (Google Play services, the host app, is not on these machines).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, myLocationButton = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
