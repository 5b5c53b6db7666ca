/*
 * Shows a draggable floating icon in a system overlay window above other apps, and lets a tap
 * either reopen the app or dismiss the icon. The constructor builds one shared set of window
 * layout parameters that add, the drag handler and the window manager all use, so dragging the
 * icon rewrites those same parameters. show checks overlay permission before calling add, and
 * remove detaches the window and drops the view so the next show inflates a fresh one. Failures
 * while adding or removing are logged rather than thrown.
 */
package com.caltelin.driverapp.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.utils.IntentFactory;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;

import timber.log.Timber;

public class Cab9IconView implements View.OnClickListener {

    private final ApplicationClass mCab9App;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private View mView;

    private ImageView mAppIcon;

    /**
     * Set to true only when a tap relaunches an already running main activity; nothing in this
     * class sets it back.
     */
    public boolean isOpening = false;

    public Cab9IconView(ApplicationClass context) {
        this.mCab9App = context;
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY, while older releases
        // use TYPE_PHONE; FLAG_NOT_FOCUSABLE keeps key input going to the windows underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            mParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_remove_icon) {
            remove();

        } else if (v.getId() == R.id.img_app_icon) {
            if (mCab9App.isMainActivityRunning()) {
                isOpening = true;
                UIStyleUtils.showBannerToast(mCab9App, "Please wait whilst we load the app.");
                mCab9App.startActivity(IntentFactory.createRelaunchMainIntent(mCab9App, null));
            } else {
                mCab9App.startActivity(IntentFactory.createNewSplashIntent(mCab9App));
            }
        }
    }

    public void show() {
        // From Marshmallow the user must grant the draw-over-apps permission; without it show does
        // nothing and gives no feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mCab9App)) {
                add();
            }
        } else {
            add();
        }
    }

    private void add() {
        try {
            // The icon already on screen is kept rather than covered by a second window.
            if (mView != null && mView.getParent() != null) {
                return;
            }
            // Inflated with no parent because the window manager, not a view group, hosts this
            // view.
            mView = LayoutInflater.from(mCab9App).inflate(R.layout.view_overlay_app_icon, null);
            mAppIcon = mView.findViewById(R.id.img_app_icon);
            mView.findViewById(R.id.img_app_icon).setOnClickListener(this);
            mView.findViewById(R.id.img_remove_icon).setOnClickListener(this);

            //Add listener for drag to floating app icon button
            mAppIcon.setOnTouchListener(new View.OnTouchListener() {
                // Window position and raw screen touch point captured at ACTION_DOWN; each later
                // move adds the finger's travel to that start position.
                int xAxis;
                int yAxis;
                float touchX;
                float touchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            xAxis = mParams.x;
                            yAxis = mParams.y;

                            touchX = event.getRawX();
                            touchY = event.getRawY();
                            // Returning false leaves the event to the view's own handling, so the
                            // click listener still receives taps.
                            return false;
                        case MotionEvent.ACTION_MOVE:

                            // Example: window at (0, 250), down at raw (100, 400), move to (130,
                            // 380) gives x = 30 and y = 230; raw coordinates are used because the
                            // view itself moves under the finger.
                            mParams.x = xAxis + (int) (event.getRawX() - touchX);
                            mParams.y = yAxis + (int) (event.getRawY() - touchY);

                            if (mView != null && mView.isAttachedToWindow()) {
                                mWindowManager.updateViewLayout(mView, mParams);
                            }

                            return false;
                        default:
                            return false;
                    }
                }
            });

            // Each add puts the icon back at the top-left corner, 250 pixels down, since under
            // this gravity x and y are offsets from that corner.
            mParams.gravity = Gravity.TOP | Gravity.LEFT;
            mParams.x = 0;
            mParams.y = 250;
            if (mView.getWindowToken() == null && mView.getParent() == null) {
                mWindowManager.addView(mView, mParams);
            }

        } catch (Exception ex) {
            Timber.w(ex, "Error opening app icon view!");
        }
    }

    public void remove() {

        try {
            if (mView != null) {
                // The fields are cleared only after removeView succeeds, so a later add inflates a
                // new view.
                mAppIcon.setOnTouchListener(null);
                mWindowManager.removeView(mView);
                mView.invalidate();
                mAppIcon = null;
                mView = null;
            }
        } catch (Exception ex) {
            Timber.w(ex, "Error closing app icon view!");
        }
    }
}
