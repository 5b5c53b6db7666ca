/*
 * Names the navigation actions from the reset-password screen as argument-free directions.
 */
package com.caltelin.driver.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** The actions leaving the reset-password screen. */
object ResetPasswordFragmentDirections {
    /**
     * Builds a new ActionOnlyNavDirections on every call.
     */
    fun actionResetPasswordFragmentToPasswordReset(): NavDirections =
        ActionOnlyNavDirections(R.id.action_resetPasswordFragment_to_passwordReset)
}
