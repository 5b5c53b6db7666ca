/*
 * Names the navigation actions from the home screen, each built from an action id without
 * arguments.
 */
package com.caltelin.driver.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** The actions leaving the home screen. */
object HomeFragmentDirections {
    fun homeToLogout(): NavDirections = ActionOnlyNavDirections(R.id.homeToLogout)
}
