package com.caltelin.driver.ui.account.vehicle

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.di.Failure
import app.di.Success
import app.model.LoadStateKind
import app.vehicle.ChooseVehicleAction
import app.vehicle.VehicleDialogActions
import base.BaseFragment
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.databinding.FragmentChooseVehicleBinding
import com.caltelin.driver.ui.home.HomeViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch

class ChooseVehicleFragment : BaseFragment(13) {

    private val binding by viewBinding(FragmentChooseVehicleBinding::bind)

    internal val vehicleViewModel: VehicleViewModel by viewModels()

    private val homeViewModel: HomeViewModel by activityViewModels()

    /** The dialog shown last; it is dismissed before another one is shown. */
    var dialog: Dialog? = null

    /**
     * Selecting a vehicle stores its id and redraws the whole list, since the previously selected
     * row also has to change; then the driver's status decides whether the vehicle may change.
     */
    private val itemClickListener: (String) -> Unit = { vehicleId ->
        vehicleAdapter.selectedVehicleId = vehicleId
        vehicleAdapter.notifyDataSetChanged()
        vehicleAdapter.selectedVehicle?.let(::chooseVehicle)
    }

    private fun chooseVehicle(vehicle: Vehicle) {
        when (homeViewModel.currentMobileState()?.status) {
            // A vehicle cannot be switched while on a job or clearing, nor while on break or
            // online; each case shows its own dialog. Other states, including no state, go
            // through confirmation.
            LoadStateKind.ON_JOB, LoadStateKind.CLEARING ->
                showDialog(R.string.update_not_allowed, R.string.vehicle_update_error_on_job, VehicleDialogActions.jobDialogBack)
            LoadStateKind.ON_BREAK, LoadStateKind.ONLINE ->
                showDialog(R.string.update_not_allowed, R.string.vehicle_update_error_online, VehicleDialogActions.breakDialogBack)
            else -> withConfirmation(ChooseVehicleAction(this, vehicle, 1))
        }
    }

    /** Asks the driver to confirm the change of vehicle; [action] runs on OK. */
    fun withConfirmation(action: (DialogInterface) -> Unit) =
        showDialog(R.string.vehicle_update_confirm_title, R.string.vehicle_update_confirm_message, action, withCancel = true)

    /** Shows one dialog at a time: the one shown before is dismissed. */
    private fun showDialog(title: Int, message: Int, onOk: (DialogInterface) -> Unit, withCancel: Boolean = false) {
        dialog?.dismiss()
        dialog = runAction {
            it.setTitleRes(title)
            it.setMessageRes(message)
            it.setPositiveButton(R.string.ok, onOk)
            if (withCancel) it.setNegativeButton(R.string.cancel) {}
        }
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
                // The server's taking the vehicle ends this screen by navigating back; its refusal
                // is shown and leaves the choice open.
                vehicleViewModel.selection.collect { selection ->
                    if (selection is Success<*>) findNavController().navigateUp()
                    else if (selection is Failure) showMessage(selection.message)
                }
            }
        }
    }
}
