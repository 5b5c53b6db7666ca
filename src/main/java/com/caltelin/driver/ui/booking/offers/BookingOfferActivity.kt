/*
 * Shows a booking offer in its own activity. On first creation it parses the offer JSON from the
 * intent into the ViewModel and starts a looping tone. It then hands accept, loading, result and
 * offer-state observation to four observers collected while STARTED, and speech results and errors
 * to two collectors. closeOffer stops the tone and the speech listening before finishing, and any
 * emission of offerSeenFlow calls it as a non-accepted close.
 */
package com.caltelin.driver.ui.booking.offers

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.booking.AcceptResultObserver
import app.booking.ComponentActivityBase
import app.booking.LoadingStateObserver
import app.booking.OfferResultObserver
import app.booking.OfferScreen
import app.booking.OfferStateObserver
import app.booking.SpeechErrorCollector
import app.booking.SpeechResultCollector
import app.ui.binding2.BookingOfferBinding
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.utils.SpeechRecognizerHandler
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

/** Shows a booking offered to the driver, with its countdown, to accept or reject (with a reason). */
class BookingOfferActivity : ComponentActivityBase(R.layout.activity_booking_offer_new, 0), OfferScreen {
    /**
     * lateinit: reading any of these before assignment throws
     * UninitializedPropertyAccessException, and onCreate already reads moshi.
     */
    lateinit var moshi: Moshi
    lateinit var sessionManager: SessionManager
    lateinit var speechRecognizerHandler: SpeechRecognizerHandler
    lateinit var userComponentManager: UserComponentManager

    val viewModel: BookingOfferViewModel by viewModels()

    lateinit var binding: BookingOfferBinding

    /** The offer's tone, looping until the driver answers or the offer closes. */
    private var alertPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding wraps the first child of the content frame.
        binding = BookingOfferBinding(findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.viewModel = viewModel
        binding.viewState = this
        binding.lifecycleOwner = this
        // Only a fresh start parses the offer and plays the tone. After recreation neither step is
        // repeated, and the ViewModel, which survives recreation, is not given the payload again.
        if (savedInstanceState == null) {
            // A missing offer extra throws on the non-null assertion. fromJson may also return
            // null, which is passed on as it is.
            viewModel.setPayload(moshi.adapter(BookingOfferPayload::class.java).fromJson(intent.getStringExtra(EXTRA_OFFER)!!))
            // MediaPlayer.create returns null when the player cannot be built, and the offer then
            // simply has no tone.
            alertPlayer = MediaPlayer.create(this, R.raw.booking_offer_sound)?.apply {
                isLooping = true
                start()
            }
        }
        for (observer in listOf(AcceptResultObserver(this), LoadingStateObserver(this), OfferResultObserver(this), OfferStateObserver(this))) {
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, observer) }
        }
        // The speech collectors run for the whole lifecycleScope, not only while STARTED.
        lifecycleScope.launch { SpeechErrorCollector(this@BookingOfferActivity).run() }
        lifecycleScope.launch { SpeechResultCollector(this@BookingOfferActivity).run() }
        // An offer gone (run out, or replaced by nothing) closes the screen.
        lifecycleScope.launch { viewModel.offerSeenFlow.collect { closeOffer(false) } }
    }

    /** Closes the offer; [accepted] tells the driver that it is theirs. */
    fun closeOffer(accepted: Boolean) {
        stopAlerts()
        if (accepted) Toast.makeText(this, R.string.offer_accepted_toast, Toast.LENGTH_SHORT).show()
        finish()
    }

    fun showError(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /** Stops the offer's tone and the listening for a spoken answer. */
    fun stopAlerts() {
        // Setting the player to null after release means closeOffer and then onDestroy can both
        // call this without releasing the player twice.
        alertPlayer?.release()
        alertPlayer = null
        speechRecognizerHandler.stopListening(true)
    }

    override fun onDestroy() {
        stopAlerts()
        super.onDestroy()
    }

    companion object {
        /** The offer, as JSON. */
        const val EXTRA_OFFER = "offer_payload"
    }
}
