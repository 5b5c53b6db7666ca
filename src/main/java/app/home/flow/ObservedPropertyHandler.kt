/*
 * Observes a property and reacts to each new value according to kind. Kind 0 mirrors whether a
 * Bluetooth socket is set into the meter handler's connection flag. Kind 1 tracks GPS fix changes
 * in the shared location manager. Kind 2 refreshes a weekly payment list for a new year value. The
 * first constructor starts the property at null with any kind, and the second starts it at a
 * payment summary with kind 2. afterChange runs after every assignment, and target must match the
 * kind or its cast throws.
 */
package app.home.flow

import android.bluetooth.BluetoothSocket
import com.caltelin.driver.location.SharedLocationManager
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import kotlinx.coroutines.launch
import location.LocationState
import payments.YearMonthAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObservedPropertyHandler : ObservableProperty<Any?> {
    private val kind: Int
    private val target: Any

    constructor(
        kind: Int,
        target: Any
    ) : super(null){
        this.kind = kind
        this.target = target
    }

    constructor(
        paymentSummary: V8.p_2,
        target: WeeklyPaymentListFragment
    ) : super(paymentSummary) {
        this.kind = 2
        this.target = target
    }

    override fun afterChange(property: KProperty<*>, oldValue: Any?, value: Any?) {
        when (kind) {
            0 -> {
                (target as BluetoothMeterHandler).isSocketConnected.value = (value as BluetoothSocket?) != null
            }
            1 -> {
                val value1 = value as Boolean?
                val old1 = oldValue as Boolean?
                val gpsFixFlow = (target as SharedLocationManager).hasGpsFix
                // The flag is written on every assignment, and null counts as no fix. Logging,
                // location state and the checker job change only when the value differs from the
                // old one.
                gpsFixFlow.value = value1 == java.lang.Boolean.TRUE
                if (old1 != value1) {
                    f9.c_2.a.h(("GPS has fix: $value1").uppercase())
                    if (value1 == java.lang.Boolean.TRUE) {
                        target.locationState.value = LocationState.Fixed
                        // Regaining the fix stops any pending fix checker and clears the
                        // reference.
                        target.secondaryJob?.cancel(null)
                        target.secondaryJob = null
                    }
                    else {
                        target.locationState.value = LocationState.Lost
                        // Any earlier checker is cancelled before a new one is launched on
                        // externalScope, so at most one of these runs at a time.
                        target.secondaryJob?.cancel(null)
                        target.secondaryJob = target.externalScope.launch {
                            SharedLocationManager.startGpsFixChecker(target)
                        }
                    }
                }
            }
            else -> {
                (target as WeeklyPaymentListFragment).binding.txtYear.setText((value as V8.p_2).u.toString())
                val adapter = target.binding.recyclerMonths.adapter as YearMonthAdapter
                // The month list is rebuilt for the new year before a month is selected from it.
                adapter.months = WeeklyPaymentListFragment.listMonths(value)
                YearMonthAdapter.selectedMonth = S7.k_2.v0(adapter.months) as V8.i_2
                // A full refresh is needed because the whole month list was replaced.
                adapter.notifyDataSetChanged()
                // The date is selected only after the adapter is updated, so the view model gets
                // the newly selected month.
                target.viewModel.selectDate(
                    V8.f_2.A(
                        value.u,
                        YearMonthAdapter.selectedMonth,
                        V8.f_2.x().w
                    )
                )
            }
        }
    }
}
