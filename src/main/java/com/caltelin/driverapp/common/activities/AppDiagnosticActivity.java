/*
 * Runs a chained check of the device settings a driver needs: network, notification permission and
 * channels, sound volume and battery optimisation, then sends a test notification through
 * NotificationViewModel. Each connectivity value from ConnectivityLiveData resets every row and
 * restarts the chain at the network step. Each step animates its progress ring for one second,
 * then either marks its row enabled and starts the next step, or marks the row red with a
 * clickable fix-now label and stops there. Tapping a failed label opens the matching settings
 * screen or contract. A one-second main-thread counter shows a restart dialog once the test offer
 * is more than five minutes old, unless a local "new_booking_offer" broadcast stops it first.
 */
package com.caltelin.driverapp.common.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driver.utils.ConnectivityLiveData;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.caltelin.driverapp.common.utils.contracts.BatteryOptimisation;
import com.caltelin.driverapp.common.utils.contracts.NotificationSettings;
import com.caltelin.driverapp.common.viewmodels.NotificationViewModel;
import com.excel.cab9.driversapp.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Arrays;

import timber.log.Timber;

public class AppDiagnosticActivity extends BaseActivity {
    /**
     * Each check has a progress ring, a title label and a status label. resetAllViewState hides
     * the status label, and it only becomes a tappable fix action when its check fails.
     */
    @BindView(R.id.pBar_network_settings)
    CircularProgressBar pBarNetworkSettings;
    @BindView(R.id.lbl_network_settings_title)
    TextView lblNetworkSettingsTitle;
    @BindView(R.id.lbl_network_settings_status)
    TextView lblNetworkSettingsStatus;
    @BindView(R.id.pBar_notification_settings)
    CircularProgressBar pBarNotificationSettings;
    @BindView(R.id.lbl_notification_settings_title)
    TextView lblNotificationSettingsTitle;
    @BindView(R.id.lbl_notification_settings_status)
    TextView lblNotificationSettingsStatus;
    @BindView(R.id.pBar_sound_settings)
    CircularProgressBar pBarSoundSettings;
    @BindView(R.id.lbl_sound_settings_title)
    TextView lblSoundSettingsTitle;
    @BindView(R.id.lbl_sound_settings_status)
    TextView lblSoundSettingsStatus;
    @BindView(R.id.pBar_battery_settings)
    CircularProgressBar pBarBatterySettings;
    @BindView(R.id.lbl_battery_settings_title)
    TextView lblBatterySettingsTitle;
    @BindView(R.id.lbl_battery_settings_status)
    TextView lblBatterySettingsStatus;
    @BindView(R.id.pBar_send_test_notification_settings)
    CircularProgressBar pBarSendTestNotification;
    @BindView(R.id.lbl_send_test_notification_settings_title)
    TextView lblSendTestNotificationTitle;
    @BindView(R.id.lbl_send_test_notification_settings_status)
    TextView lblSendTestNotificationStatus;

    private Unbinder mBinder;
    private AudioManager mAudioManager;
    private NotificationManager mNotificationManager;
    private PowerManager mPowerManager;
    private ConnectivityLiveData mConnectivityLiveData;
    private NotificationViewModel mViewModel;

    /**
     * Set only while the timeout counter runs. onTick re-posts itself only while this is non-null,
     * so clearing it in stopCounter ends the loop.
     */
    private Handler mCounterHandler;

    /**
     * Every connectivity value delivered while resumed clears all rows and restarts the whole
     * chain, so later steps are always re-evaluated after the network step.
     */
    private final Observer<Boolean> mInternetConnectionObserver = connected -> {
        //Network Check
        resetAllViewState();
        animationNetworkCheck(connected);
    };

    /**
     * Both launchers are created as field initialisers, so they are registered before the activity
     * starts, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Void> mNotificationSettings =
            registerForActivityResult(new NotificationSettings(), result -> {

            });

    private final ActivityResultLauncher<Void> mBatterySettings =
            registerForActivityResult(new BatteryOptimisation(), result -> {

            });

    /**
     * onSettingsInDisabledState attaches this only to the status labels of failed checks, and
     * onSettingsInEnabledState removes it again, so tapping a passing row does nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lbl_network_settings_status) {
                // Android 10 and above shows the connectivity panel over the app; older versions
                // open the data roaming settings screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                } else {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
            } else if (view.getId() == R.id.lbl_notification_settings_status) {
                mNotificationSettings.launch(null);
            } else if (view.getId() == R.id.lbl_sound_settings_status) {
                // Raises both music and notification streams to their maximum, which clears the 80
                // percent threshold in animationSoundSettingsCheck, then marks the row passed and
                // resumes the chain at the battery step without waiting for a re-check.
                try {
                    int maxMusicVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int maxNotificationVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolume, 0);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxNotificationVolume, 0);
                    onSettingsInEnabledState(lblSoundSettingsTitle, lblSoundSettingsStatus, pBarSoundSettings, getString(R.string.label_sound_settings), getString(R.string.label_volume_enabled));
                    animationBatteryOptimiseSettingsCheck();
                } catch (SecurityException exception) {
                    // device in Zen mode? Do not have permission to change the volume
                    Timber.w(exception, "Probably in silent mode...");
                    // Without notification policy access the user is sent to grant it. The chain
                    // then stays stopped at the sound step until the next connectivity value
                    // resets it.
                    if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                }
            } else if (view.getId() == R.id.lbl_battery_settings_status) {
                mBatterySettings.launch(null);
            }
        }
    };

    /**
     * Held in a field so that the same Runnable instance is posted on every tick.
     */
    private final Runnable mCounterRunnable = this::onTick;

    /**
     * A local booking-offer broadcast is taken as the test notification arriving, so the timeout
     * counter stops and the restart dialog can no longer appear.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Stop internal counter
            stopCounter();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diagnostic);

        // Binding must follow setContentView so the views exist. The returned Unbinder is released
        // in onDestroy.
        mBinder = ButterKnife.bind(this);

        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);

        mViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mConnectivityLiveData = new ConnectivityLiveData(getApplicationContext());

        // Only the test-notification row reacts here. Statuses other than SUCCESS and ERROR leave
        // that row unchanged, with its ring still animating.
        mViewModel.getNotificationResult().observe(this, result -> {
            if (result.getStatus() == Result.Status.SUCCESS) {
                onSettingsInEnabledState(lblSendTestNotificationTitle, lblSendTestNotificationStatus, pBarSendTestNotification, getString(R.string.label_sending_test_notification), getString(R.string.label_sent));
            } else if (result.getStatus() == Result.Status.ERROR) {
                onSettingsInDisabledState(lblSendTestNotificationStatus, pBarSendTestNotification);
            }
        });

        // The timeout counter starts once per creation, whether or not the chain has reached the
        // test notification yet.
        startCounter();

        // Registered here and unregistered in onDestroy, so the receiver lives for the activity's
        // whole lifetime, not just while it is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("new_booking_offer"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is added only between resume and pause. Re-observing after returning from a
        // settings screen delivers the latest connectivity value, if one is set, and so reruns the
        // checks.
        mConnectivityLiveData.observe(this, mInternetConnectionObserver);
    }

    @Override
    protected void onPause() {
        mConnectivityLiveData.removeObserver(mInternetConnectionObserver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver and counter are torn down before unbinding, so neither can reach views that
        // are about to be nulled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        stopCounter();
        mBinder.unbind();
        super.onDestroy();
    }

    /// ======================
    /// Private helpers
    /// ======================

    private void resetAllViewState() {
        // Delayed callbacks can run after destruction, when unbind has nulled every bound view.
        // Each view-touching helper therefore checks isDestroyed first.
        if (!isDestroyed()) {
            pBarNetworkSettings.setProgress(0);
            pBarNotificationSettings.setProgress(0);
            pBarSoundSettings.setProgress(0);
            pBarBatterySettings.setProgress(0);
            pBarSendTestNotification.setProgress(0);
            ViewUtils.gone(Arrays.asList(lblNetworkSettingsStatus, lblNotificationSettingsStatus,
                    lblSoundSettingsStatus, lblBatterySettingsStatus,
                    lblSendTestNotificationStatus));
            lblNetworkSettingsStatus.setText("");
            lblNotificationSettingsStatus.setText("");
            lblSoundSettingsStatus.setText("");
            lblBatterySettingsStatus.setText("");
            lblSendTestNotificationStatus.setText("");
        }
    }

    @OnClick(R.id.img_notification_settings_back)
    void onBackPress() {
        finish();
    }

    /**
     * The caller decides connectivity; the ring animation is only visual. The result is applied
     * after the same 1000 ms that the animation takes.
     */
    private void animationNetworkCheck(boolean connected) {
        if (!isDestroyed()) {
            Timber.d("Starting Internet connection check...");

            pBarNetworkSettings.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
            pBarNetworkSettings.setProgressWithAnimation(100f, 1000L, new DecelerateInterpolator());

            //Wait for animation end
            pBarNetworkSettings.postDelayed(() -> {
                if (connected) {
                    onSettingsInEnabledState(lblNetworkSettingsTitle, lblNetworkSettingsStatus, pBarNetworkSettings, getString(R.string.label_network_settings), getString(R.string.label_connected));
                    animationNotificationSettingsCheck();
                } else {
                    onSettingsInDisabledState(lblNetworkSettingsStatus, pBarNetworkSettings);
                }
            }, 1000L);
        }
    }

    private void animationNotificationSettingsCheck() {
        if (!isDestroyed()) {
            boolean isNotificationSettingsDisabled = false;
            // Notifications count as disabled when the app's notifications are off or, on Android
            // 8 and above, when any one channel has importance NONE. The first blocked channel
            // ends the loop. With no channels the check passes.
            if (mNotificationManager.areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    for (NotificationChannel notification : mNotificationManager.getNotificationChannels()) {
                        if (notification.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                            //A channel is blocked
                            isNotificationSettingsDisabled = true;
                            break;
                        }
                    }
                }
            } else {
                //User disabled all notifications
                isNotificationSettingsDisabled = true;
            }

            Timber.d("Starting notifications settings check...");

            pBarNotificationSettings.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
            pBarNotificationSettings.setProgressWithAnimation(100f, 1000L, new DecelerateInterpolator());

            // The lambda needs an effectively final copy because the flag is reassigned above.
            boolean finalIsNotificationSettingsDisabled = isNotificationSettingsDisabled;
            //Wait for animation end
            pBarNotificationSettings.postDelayed(() -> {
                if (finalIsNotificationSettingsDisabled) {
                    onSettingsInDisabledState(lblNotificationSettingsStatus, pBarNotificationSettings);
                    //Do not continue
                } else {
                    onSettingsInEnabledState(lblNotificationSettingsTitle, lblNotificationSettingsStatus, pBarNetworkSettings, getString(R.string.label_notification_settings), getString(R.string.label_notifications_enabled));
                    animationSoundSettingsCheck();
                }
            }, 1000L);
        }
    }

    private void animationSoundSettingsCheck() {
        if (!isDestroyed()) {
            int maxMusicVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxNotificationVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            int currentNotificationVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            // For a music stream with maximum 15 and volume 12: 12 / 15 * 100 = 80, which passes.
            // At volume 11 it is about 73.3, which fails.
            float currentMusicVolumePercentage = (float) currentMusicVolume / maxMusicVolume * 100;
            float currentNotificationVolumePercentage = (float) currentNotificationVolume / maxNotificationVolume * 100;

            // Both streams must reach at least 80 percent of their own maximum; either one below
            // that fails the step.
            boolean isVolumeDisabled = currentMusicVolumePercentage < 80 || currentNotificationVolumePercentage < 80;

            Timber.d("Starting notification sound settings check...");

            pBarSoundSettings.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
            pBarSoundSettings.setProgressWithAnimation(100f, 1000L, new DecelerateInterpolator());

            //Wait for animation end
            pBarSoundSettings.postDelayed(() -> {
                if (isVolumeDisabled) {
                    onSettingsInDisabledState(lblSoundSettingsStatus, pBarSoundSettings);
                    //Do not continue
                } else {
                    onSettingsInEnabledState(lblSoundSettingsTitle, lblSoundSettingsStatus, pBarSoundSettings, getString(R.string.label_sound_settings), getString(R.string.label_volume_enabled));
                    animationBatteryOptimiseSettingsCheck();
                }
            }, 1000L);
        }
    }

    private void animationBatteryOptimiseSettingsCheck() {
        if (!isDestroyed()) {
            Timber.d("Starting battery optimisation check...");

            // True when the app is exempt from battery optimisation, which is the passing state
            // for this row.
            boolean isBatteryOptimiseSettingsEnabled = mPowerManager.isIgnoringBatteryOptimizations(getPackageName());

            pBarBatterySettings.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
            pBarBatterySettings.setProgressWithAnimation(100f, 1000L, new DecelerateInterpolator());

            //Wait for animation end
            pBarBatterySettings.postDelayed(() -> {
                if (!isBatteryOptimiseSettingsEnabled) {
                    onSettingsInDisabledState(lblBatterySettingsStatus, pBarBatterySettings);
                    //Do not continue
                } else {
                    onSettingsInEnabledState(lblBatterySettingsTitle, lblBatterySettingsStatus, pBarBatterySettings, getString(R.string.label_battery_optimisation), getString(R.string.label_battery_enabled));
                    sendTestNotification();
                }
            }, 1000L);
        }
    }

    /**
     * Last step. Its row is completed by the notification result observer in onCreate, not by a
     * delayed callback.
     */
    private void sendTestNotification() {
        if (!isDestroyed()) {
            Timber.d("Sending test notification...");

            mViewModel.sendTestNotification();

            pBarSendTestNotification.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
            pBarSendTestNotification.setProgressWithAnimation(100f, 1000L, new DecelerateInterpolator());
        }
    }

    /**
     * Restores the neutral status colour and drops any click listener left by an earlier failure,
     * so the row stops acting as a fix action.
     */
    private void onSettingsInEnabledState(TextView lblTitle, TextView lblStatus, CircularProgressBar pBar, String title, String status) {
        if (!isDestroyed()) {
            ViewUtils.show(lblStatus);
            lblTitle.setText(title);
            lblStatus.setText(status);
            lblStatus.setTextColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.sub_headers_text));
            lblStatus.setOnClickListener(null);
            pBar.setProgressBarColor(ContextCompat.getColor(AppDiagnosticActivity.this, R.color.notification_check_progress_color));
        }
    }

    private void onSettingsInDisabledState(TextView lblStatus, CircularProgressBar pBar) {
        if (!isDestroyed()) {
            pBar.setProgressBarColor(Color.RED);
            ViewUtils.show(lblStatus);
            lblStatus.setTextColor(Color.RED);

            // The span runs from 0 to the full text length, so the whole fix-now label is bold.
            String fixNow = getString(R.string.action_fix_now);
            SpannableString actionBold = new SpannableString(getString(R.string.action_fix_now));
            actionBold.setSpan(new StyleSpan(Typeface.BOLD), 0, fixNow.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // SPANNABLE keeps the bold span in the label's text.
            lblStatus.setText(actionBold, TextView.BufferType.SPANNABLE);
            lblStatus.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Stopping first guarantees a single handler loop even if this is called twice. The first tick
     * runs one second after the call.
     */
    private void startCounter() {
        stopCounter();
        mCounterHandler = new Handler(getMainLooper());
        mCounterHandler.postDelayed(mCounterRunnable, 1000);
    }

    private void stopCounter() {
        if (mCounterHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the queued tick.
            mCounterHandler.removeCallbacksAndMessages(null);
            mCounterHandler = null;
        }
    }

    /**
     * Until the view model reports an offer time, the timeout check is skipped and the loop keeps
     * ticking.
     */
    private void onTick() {
        //Give up after 300 sec without a test notification and ask for a restart
        if (mViewModel.getOfferSentAtTimeInMillis() != null && System.currentTimeMillis() - mViewModel.getOfferSentAtTimeInMillis() > 5 * 60 * 1000) {
            Timber.w("Test notification timeout! Show restart...");
            // Stopping before the dialog is shown ensures it appears only once, because the
            // re-post below is skipped once the handler is null.
            stopCounter();
            UIStyleUtils.showActionAlertDialog(
                    AppDiagnosticActivity.this,
                    "Alert",
                    "Didn't receive any notification yet? Please kill and restart the app to check again.",
                    "Ok",
                    "",
                    new UIStyleUtils.DialogActionCallBacks() {
                        @Override
                        public void onAgreed() {
                            super.onAgreed();
                            // Confirming the dialog closes this screen.
                            AppDiagnosticActivity.this.finish();
                        }
                    });
        }

        // Re-posts for the next tick one second later. stopCounter, called from the broadcast, the
        // timeout or onDestroy, ends the loop by clearing the handler.
        if (mCounterHandler != null) {
            mCounterHandler.postDelayed(mCounterRunnable, 1000);
        }
    }
}
