/*
 * Owns the per-driver component. featureComponent builds it from componentProvider on first use
 * and keeps it, and every repository getter takes its provider from that component and casts the
 * result to the expected class. Creating this manager registers it with UserManager, which is how
 * UserManager reaches the driver's repository. Several getters are aliases for the same object
 * under other names. Whether a getter returns one instance or a new one each time is decided by
 * the component's providers, not here.
 */
package com.caltelin.driver.di.user

import app.di.FeatureComponentBuilder
import app.di.FeatureComponent
import app.di.UiState
import com.caltelin.driver.data.repos.AccountRepositoryImpl
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.data.repos.Cab9RepositoryImpl
import com.caltelin.driver.data.repos.ChatRepositoryImpl
import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.data.repos.PaymentRepositoryImpl
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.location.SharedLocationManager
import com.caltelin.driver.services.SocketManager
import com.caltelin.driver.ui.home.BluetoothMeterHandler
import javax.inject.Provider

/**
 * The signed-in driver's part of the graph: a component from [componentProvider], built on first
 * use, whose repositories live as long as it does.
 */
class UserComponentManager(val userManager: UserManager, val componentProvider: Provider<*>) {
    /**
     * Null until the first featureComponent call. Nothing here resets it, so it lasts as long as
     * this manager.
     */
    private var component: FeatureComponent? = null

    init {
        // Runs during construction, so UserManager's lateinit field is set as soon as this object
        // exists. Reading that field before then throws UninitializedPropertyAccessException.
        userManager.userComponentManager = this
    }

    /**
     * The provider's result is cast to FeatureComponentBuilder, so a provider of another type
     * fails with ClassCastException on first use.
     */
    fun featureComponent(): FeatureComponent =
        component ?: (componentProvider.get() as FeatureComponentBuilder).build().also { component = it }

    /** The signed-in driver's part, as the home screen reads it. */
    fun userComponent() = this

    val userRepository get() = userManager

    /** The driver's own switch for the connected meter's button. */
    fun setConnectedMeterEnabled(enabled: Boolean) =
        userManager.sessionManager.preferences.edit().putBoolean("prefKeyConnectedMeterEnabled", enabled).apply()

    /**
     * The casts in these getters fail at call time with ClassCastException if a provider slot
     * holds another class.
     */
    val repository: Cab9RepositoryImpl get() = featureComponent().providerTwo.get() as Cab9RepositoryImpl

    /** Holds the driver's mobile state. */
    val stateHolder: Cab9RepositoryImpl get() = repository

    val vehicleRepository: AccountRepositoryImpl get() = featureComponent().providerThree.get() as AccountRepositoryImpl

    val jobPoolBidRepository: JobPoolBidRepositoryImpl get() = featureComponent().providerFive.get() as JobPoolBidRepositoryImpl

    val bookingRepository: BookingRepositoryImpl get() = featureComponent().providerFour.get() as BookingRepositoryImpl

    /** The card reader's payments on the server (the ride page's payment updates). */
    val dataSource: com.caltelin.driver.data.repos.SumUpRepositoryImpl get() = featureComponent().providerSix.get() as com.caltelin.driver.data.repos.SumUpRepositoryImpl

    val sharedLocationManager: SharedLocationManager get() = featureComponent().providerNine.get() as SharedLocationManager

    val paymentRepository: PaymentRepositoryImpl get() = featureComponent().providerSeven.get() as PaymentRepositoryImpl

    val socketManager: SocketManager get() = featureComponent().providerTen.get() as SocketManager

    /** The chat's server calls and its live channel (the socket manager's chat events). */
    val chatRepository: ChatRepositoryImpl get() = featureComponent().providerEleven.get() as ChatRepositoryImpl
    /**
     * socketClient and messages return the same SocketManager as socketManager.
     */
    val socketClient: SocketManager get() = socketManager
    val messages: SocketManager get() = socketManager

    fun bluetoothMeterHandler() = featureComponent().providerThirteen.get() as BluetoothMeterHandler

    /** Places and their positions (the place search). */
    val mapRepository: MapRepositoryImpl get() = featureComponent().providerEight.get() as MapRepositoryImpl
}
