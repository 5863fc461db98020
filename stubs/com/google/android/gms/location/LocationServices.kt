// Stand-in for Google Play services' LocationServices (Play services is a host app that can't be
// had here).
package com.google.android.gms.location

import android.app.Activity

object LocationServices {
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
        FusedLocationProviderClient(activity)
}
