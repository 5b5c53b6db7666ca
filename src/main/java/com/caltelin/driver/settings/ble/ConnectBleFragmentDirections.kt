package com.caltelin.driver.settings.ble

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.caltelin.driver.R

/** The actions leaving the meter's screens. */
object ConnectBleFragmentDirections {
    fun actionConnectBleFragmentToNavHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_connectBleFragment_to_navHomeFragment)
}
