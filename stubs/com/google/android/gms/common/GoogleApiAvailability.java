// Stand-in for Google Play services' GoogleApiAvailability: the services (a host app) are not on these machines; the stand-ins in stubs/ play them, so they are available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static GoogleApiAvailability instance;

    public static synchronized GoogleApiAvailability getInstance() {
        if (instance == null) instance = new GoogleApiAvailability();
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
