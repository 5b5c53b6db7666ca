/*
 * A when over this sealed class needs only two branches: no data or a fix.
 */
package location

import android.location.Location

/** What the location tracking knows: nothing yet, or the last fix. */
sealed class LocationState

object NoLocationData : LocationState()

data class LocationUpdate(val location: Location) : LocationState()
