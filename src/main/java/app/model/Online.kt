/*
 * Wraps a Shift as the StatusChange case named Online.
 */
package app.model

import com.caltelin.driver.data.models.Shift

data class Online(val online: Shift) : StatusChange()
