/*
 * Wraps the vehicle choice as a dialog callback. It extends Lambda with the given arity and, when
 * invoked with the dialog, asks the fragment's vehicle view model to set the stored vehicle. The
 * dialog argument is not otherwise used.
 */
package app.vehicle

import android.content.DialogInterface
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.ui.account.vehicle.ChooseVehicleFragment
import kotlin.jvm.internal.Lambda

/** The vehicle page's confirmed choice: [fragment]'s view model makes [vehicle] the driver's current one. */
class ChooseVehicleAction(val fragment: ChooseVehicleFragment, val vehicle: Vehicle, arity: Int) :
    Lambda<Unit>(arity), (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = fragment.vehicleViewModel.setCurrentVehicle(vehicle)
}
