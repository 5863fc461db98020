// Stand-in for Google Play services' LocationResult (Play services is a host app that can't be had
// here).
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>)
