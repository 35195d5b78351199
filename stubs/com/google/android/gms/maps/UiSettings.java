// Stand-in for Google Maps' UiSettings (Google Play services, the host app, is not on these machines).
package com.google.android.gms.maps;

public final class UiSettings {
    // Nothing is drawn, so there are no controls to show or hide.
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
