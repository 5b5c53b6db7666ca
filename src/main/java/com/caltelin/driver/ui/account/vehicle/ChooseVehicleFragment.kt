package com.caltelin.driver.ui.account.vehicle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.caltelin.driver.databinding.FragmentChooseVehicleBinding
import com.caltelin.driver.ui.home.HomeViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import state.Idle

class ChooseVehicleFragment : BaseFragment(13) {

    private val binding by viewBinding(FragmentChooseVehicleBinding::bind)

    private val vehicleViewModel: VehicleViewModel by viewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Selecting a vehicle stores its id and redraws the whole list, since the previously selected
     * row also has to change.
     */
    private val itemClickListener: (String) -> Unit = { vehicleId ->
        vehicleAdapter.selectedVehicleId = vehicleId
        vehicleAdapter.notifyDataSetChanged()
    }

    private val vehicleAdapter: VehicleAdapter
        inline get() = binding.vehicleList.adapter as VehicleAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created here because the vehicleAdapter getter casts
        // binding.vehicleList.adapter, so any earlier access would fail the cast.
        binding.vehicleList.adapter = VehicleAdapter(itemClickListener)

        // Pre-select the vehicle the driver is currently logged in with
        homeViewModel.currentMobileState()?.vehicleId?.let { selectedVehicleId ->
            vehicleAdapter.selectedVehicleId = selectedVehicleId
            vehicleAdapter.notifyDataSetChanged()
        }

        // The reactive layout asks this lambda for the current selection, so the adapter's
        // selected vehicle decides whether a choice is valid.
        binding.reactiveLayout.onSelectionValidator = { vehicleAdapter.selectedVehicle }

        // Both collectors run under the view lifecycle scope, so they stop when the view is
        // destroyed and restart on a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                vehicleViewModel.vehicles.collect { vehicles ->
                    vehicleAdapter.setVehicles(vehicles)
                }
            }
            launch {
                // Any selection state other than Idle ends this screen by navigating back.
                vehicleViewModel.selection.collect { selection ->
                    if (selection !is Idle) findNavController().navigateUp()
                }
            }
        }
    }
}
