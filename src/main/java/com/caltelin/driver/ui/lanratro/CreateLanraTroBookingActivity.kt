/*
 * Hosts the booking-creation fragment and closes itself with RESULT_OK once the booking succeeds.
 * The pickup coordinates from the launching intent are passed as arguments to a
 * CreateLanraTroBookingFragment added on first creation. A coroutine collects
 * viewModel.bookingState and finishes the activity on the first Success.
 */
package com.caltelin.driver.ui.lanratro

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.booking.ComponentActivityBase
import app.di.Success
import by.kirich1409.viewbindingdelegate.viewBinding
import com.caltelin.driver.R
import com.caltelin.driver.databinding.ActivityCreateLanraTroBookingBinding
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import lanratro.CreateLanraTroBookingFragment
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreateLanraTroBookingActivity :
    ComponentActivityBase(R.layout.activity_create_lanra_tro_booking, 1) {

    private val binding by viewBinding(ActivityCreateLanraTroBookingBinding::bind)

    private val viewModel: CreateLanraTroBookingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setHomeActionContentDescription(R.string.nav_app_bar_open_drawer_description)
            setDisplayHomeAsUpEnabled(true)
        }

        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // Missing extras default to 0.0, so the pickup becomes (0, 0).
                val pickupLat = intent.getDoubleExtra("pickup_lat", 0.0)
                val pickupLng = intent.getDoubleExtra("pickup_lng", 0.0)
                val pickup = LatLng(pickupLat, pickupLng)

                add(R.id.lanraTroContainerView, CreateLanraTroBookingFragment().apply {
                    arguments = bundleOf(
                        "pickup_lat" to pickup.latitude,
                        "pickup_lng" to pickup.longitude
                    )
                })
            }
        }

        // The collect never completes on its own; it stops when lifecycleScope is cancelled on
        // destroy.
        lifecycleScope.launch {
            observeLanraTro()
        }
    }

    /** Closes the screen once the booking is made. */
    private suspend fun observeLanraTro() {
        // Any Success ends the screen; every other state is ignored.
        viewModel.bookingState.collect { state ->
            if (state is Success<*>) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow goes through the back dispatcher, so it behaves like the system back
        // action.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
