/*
 * Writes one boolean through the androidx edit helper, which applies the change asynchronously.
 */
package prefs

import android.content.SharedPreferences
import androidx.core.content.edit

fun SharedPreferences.putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }
