// Stand-in for Google Play services' LocationRequest (Play services is a host app that can't be had
// here).
package com.google.android.gms.location

class LocationRequest private constructor() {
    var interval = 0L
        private set

    fun setInterval(millis: Long): LocationRequest {
        interval = millis
        return this
    }

    // LocationManager's GPS provider takes neither, so they are accepted and not kept.
    fun setFastestInterval(millis: Long): LocationRequest = this

    fun setPriority(priority: Int): LocationRequest = this

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        fun create(): LocationRequest = LocationRequest()
    }
}
