// Stand-in for Google Play services' LocationCallback (Play services is a host app that can't be
// had here).
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
