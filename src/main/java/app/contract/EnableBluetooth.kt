/*
 * Activity-result contract for the system's enable-Bluetooth prompt.
 */
package app.contract

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Asks the driver to turn the phone's Bluetooth on; the result tells whether it was. */
class EnableBluetooth : ActivityResultContract<Unit?, Boolean>() {
    /**
     * The input is unused; callers launch it with null or Unit.
     */
    override fun createIntent(context: Context, input: Unit?) = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

    /**
     * Only RESULT_OK counts; a dismissed prompt gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
