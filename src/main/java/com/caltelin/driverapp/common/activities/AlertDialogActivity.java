/*
 * Hosts a notification alert dialog whose title, message and button text come from the intent
 * extras "title", "message" and "button". Tapping the agree action closes the activity. The screen
 * orientation depends on the API level.
 */
package com.caltelin.driverapp.common.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.caltelin.driverapp.common.utils.UIStyleUtils;

import timber.log.Timber;

public class AlertDialogActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // Together with checkForCompatability below, this sets the orientation. Below API 26 it
      // becomes sensor portrait, because the later call wins. Above 26 it is locked to portrait,
      // and on exactly 26 it is left unset.
      if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      checkForCompatability();

      Bundle bundle = getIntent().getExtras();
      // With no extras no dialog is shown and the activity stays open.
      if (bundle != null) {
        String title = bundle.getString("title");
        String message = bundle.getString("message");
        String buttonText = bundle.getString("button");

        UIStyleUtils.showNotificationsAlertDialog(AlertDialogActivity.this, title, message, buttonText, "", new UIStyleUtils.DialogActionCallBacks() {
          @Override
          public void onAgreed() {
            // Only agreeing finishes the activity. Denying or cancelling leaves it open behind the
            // dismissed dialog.
            super.onAgreed();
            finish();
          }

          @Override
          public void onDenied() {
            super.onDenied();
          }

          @Override
          public void onCanceled() {
            super.onCanceled();
          }
        });
      }
    } catch (Exception e) {
      Timber.i(e);
    }
  }

  private void checkForCompatability() {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      }
    } catch (Exception e) {
      Timber.i(e);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

}
