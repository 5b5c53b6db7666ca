/*
 * Provides the app's shared UI helpers: typefaces loaded from bundled font assets, activity
 * transition animations, alert and custom dialogs, banner toasts, a fixed font scale, system-bar
 * styling driven by a stored theme preference, and a full-screen progress overlay. Most helpers
 * are static and act on the Context or Activity they are given. The system-bar styling and the
 * overlay are instance methods, reached through the lazily created shared instance from
 * getInstance. The overlay keeps its view in one field between showProgressingView and
 * hideProgressingView. The dialog, toast, font-scale, bar and overlay helpers catch any exception,
 * log it through Timber at info level and return normally, so callers get no failure signal.
 */
package com.caltelin.driverapp.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.excel.cab9.driversapp.R;

import timber.log.Timber;

public class UIStyleUtils {


    /**
     * Shared instance, created by getInstance on first use; it is public and not final, so code
     * outside getInstance can also replace it.
     */
    public static UIStyleUtils uiStyleUtils = null;
    /**
     * Overlay inflated by showProgressingView; null until the first show and again after each
     * hide.
     */
    ViewGroup progressView = null;

    /**
     * Private so instances come only from getInstance.
     */
    private UIStyleUtils() {
    }

    /**
     * Synchronized so two threads making the first call at once do not each create an instance.
     */
    public static synchronized UIStyleUtils getInstance() {
        if (uiStyleUtils == null) {
            uiStyleUtils = new UIStyleUtils();
        }
        return uiStyleUtils;
    }

    /**
     * Each typeface loader reads its font file from assets and builds a new Typeface on every
     * call; nothing is cached here, and an asset that cannot be loaded makes createFromAsset throw
     * to the caller, since these loaders have no try/catch.
     */
    public static Typeface setSemiBoldFontType(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_semibold.ttf");
    }

    public static Typeface setMediumFontType(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_medium.ttf");
    }

    public static Typeface setRegularFontType(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_regular.ttf");
    }

    public static Typeface setBoldFontType(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/sf_pro_display_bold.ttf");
    }

    public static Typeface setRobotoMediumFontType(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
    }


    /**
     * overridePendingTransition only affects the transition that is pending, so call this right
     * after startActivity or finish.
     */
    public static void animateEntryPageTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * The first argument is the incoming activity's animation and the second the outgoing one's,
     * so here R.anim.exit animates the screen being shown and R.anim.enter the screen leaving.
     */
    public static void animateExitPageTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.exit, R.anim.enter);
    }


    /**
     * Builds a non-cancelable dialog whose positive button closes it and, if finishCurrentActivity
     * is true, finishes the context. In that case the context must be an Activity: the cast runs
     * later inside the click listener, outside this try block. An empty message, negative title or
     * title leaves that part out. A null one throws at its equals call, is caught, and no dialog
     * is shown.
     */
    public static void showAlertDialog(final Context context, String title, String message, String positiveTitle, String negativeTitle, final boolean finishCurrentActivity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!message.equals("")) {
                builder.setMessage(message);
            }
            // With setCancelable(false), back presses and outside touches do not close the dialog;
            // only a button does.
            builder.setCancelable(false).setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (finishCurrentActivity) {
                        ((Activity) context).finish();
                    }
                }
            });

            if (!negativeTitle.equals("")) {
                builder.setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            // The title is set on the created dialog instead of the builder, after the
            // empty-string check.
            final AlertDialog alert = builder.create();

            if (!title.equals("")) {
                alert.setTitle(title);
            }
            // AlertDialog buttons are available from getButton only once the dialog has been
            // shown, so the colouring below must come after show.
            alert.show();

            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeTextView = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            negativeTextView.setTextColor(context.getResources().getColor(R.color.negative_btn_red));
        } catch (Exception e) {
            // A failure after show, for example while colouring the buttons, leaves the dialog on
            // screen with default styling.
            Timber.i(e);
        }
    }


    /**
     * Adapter with empty defaults, so callers override only the callbacks they need.
     */
    public abstract static class DialogActionCallBacks implements alertDialogCallbacks {
        @Override
        public void onAgreed() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onDenied() {
        }
    }

    /**
     * Callback contract for the two alert helpers below: the positive button calls onAgreed and
     * the negative button calls onCanceled.
     */
    public interface alertDialogCallbacks {
        public void onAgreed();

        public void onCanceled();

        public void onDenied();

    }


    /**
     * Same layout rules as showAlertDialog, but the buttons report to callbacks instead of
     * finishing an activity. Each listener dismisses the dialog first, so it is closed before the
     * callback runs, and a callback can open another dialog. callbacks must be non-null, or the
     * click listener throws outside this try block.
     */
    public static void showActionAlertDialog(final Context context, String title, String message, String positiveTitle, String negativeTitle, final alertDialogCallbacks callbacks) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!message.equals("")) {
                builder.setMessage(message);
            }
            builder.setCancelable(false)
                    .setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbacks.onAgreed();

                        }
                    });

            if (!negativeTitle.equals("")) {
                builder.setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callbacks.onCanceled();
                    }
                });
            }

            final AlertDialog alert = builder.create();
            if (!title.equals("")) {
                alert.setTitle(title);
            }
            alert.show();

            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeTextView = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            // An empty negativeTitle means no negative button was added, so its empty button view
            // is hidden.
            if (negativeTextView.getText().toString().equals("")) {
                negativeTextView.setVisibility(View.GONE);
            }


            String positiveLabel = positiveButton.getText().toString().toLowerCase();
            String negativeLabel = negativeTextView.getText().toString().toLowerCase();

            positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            negativeTextView.setTextColor(context.getResources().getColor(R.color.negative_btn_red));

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Like showActionAlertDialog, except that the title and message go straight to the builder
     * without the empty-string checks. A null title still reaches title.equals after create and is
     * caught before show, so nothing appears.
     */
    public static void showNotificationsAlertDialog(final Context context, String title, String message, String positiveTitle, String negativeTitle, final alertDialogCallbacks callbacks) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false)
                    .setPositiveButton(positiveTitle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callbacks.onAgreed();

                        }
                    });

            if (!negativeTitle.equals("")) {
                builder.setNegativeButton(negativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callbacks.onCanceled();
                    }
                });
            }

            final AlertDialog alert = builder.create();
            if (!title.equals("")) {
                alert.setTitle(title);
            }
            alert.show();

            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeTextView = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            // Hides the negative button view when no negative title was set.
            if (negativeTextView.getText().toString().equals("")) {
                negativeTextView.setVisibility(View.GONE);
            }


            String positiveLabel = positiveButton.getText().toString().toLowerCase();
            String negativeLabel = negativeTextView.getText().toString().toLowerCase();

            positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            negativeTextView.setTextColor(context.getResources().getColor(R.color.negative_btn_red));

        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * Shows a custom layout dialog with call, message and cancel actions. title becomes the call
     * label's text, and typeface is applied to both labels. The call and message buttons report
     * "call" and "message" through onAgreed, and cancel reports onCanceled. Cancelable is left at
     * the Dialog default, so a back press closes it without any callback.
     */
    public static void showCallAlertDialog(final Context context, String title, Typeface typeface, final contactPassengerDialogActionCallBacks callbacks) {
        try {
            final Dialog alertDialog = new Dialog(context);
            // requestWindowFeature must come before setContentView, or the platform throws.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.call_function_alert_dialog);
            // The transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // A missing view id leaves one of these null, and the setup below then throws, is
            // caught, and no dialog is shown.
            RelativeLayout btnCall = alertDialog.findViewById(R.id.btnCall);
            RelativeLayout btnMessage = alertDialog.findViewById(R.id.btnMessage);
            Button btnCancel = alertDialog.findViewById(R.id.btnCancel);

            TextView callLabel = alertDialog.findViewById(R.id.txtCall);
            TextView messageLabel = alertDialog.findViewById(R.id.txtMessage);
            callLabel.setText(title);
            callLabel.setTypeface(typeface);
            messageLabel.setTypeface(typeface);

            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Receivers tell the action apart by these exact literal strings.
                    callbacks.onAgreed("call");
                }
            });

            btnMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    callbacks.onAgreed("message");
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    callbacks.onCanceled();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * Adapter with empty defaults for the contact dialog callbacks.
     */
    public static abstract class contactPassengerDialogActionCallBacks implements contactPassengerDialogCallbacks {
        @Override
        public void onAgreed(String type) {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onDenied() {
        }
    }

    /**
     * onAgreed receives "call" or "message" from showCallAlertDialog; cancel maps to onCanceled.
     */
    public interface contactPassengerDialogCallbacks {
        void onAgreed(String type);

        void onCanceled();

        void onDenied();
    }


    /**
     * Short toast pinned to the top of the screen, using the inflated custom layout, the fixed
     * toast background colour resource and the medium typeface (loaded again on each call).
     */
    public static void showBannerToast(final Context context, String message) {
        try {
            int bgColor = R.color.bg_color_toast;
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, layout params declared on the layout's root element are not
            // applied.
            View layout = inflater.inflate(R.layout.custom_toast_layout, null);
            layout.findViewById(R.id.toast_layout).setBackgroundColor(ContextCompat.getColor(context, bgColor));
            TextView text = layout.findViewById(R.id.toast_msg);
            text.setText(message);
            text.setTypeface(setMediumFontType(context));

            Toast toast = new Toast(context);
            // FILL_HORIZONTAL stretches the toast across the full width; the zero offsets keep it
            // flush with the top edge.
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * bgColor must be a colour resource id, not an ARGB value, because it goes through
     * ContextCompat.getColor. An id that cannot be found throws, is caught, and no toast appears.
     * This overload uses the long duration.
     */
    public static void showBannerToast(final Context context, String message, int bgColor) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_toast_layout, null);
            layout.findViewById(R.id.toast_layout).setBackgroundColor(ContextCompat.getColor(context, bgColor));
            TextView text = layout.findViewById(R.id.toast_msg);
            text.setText(message);
            text.setTypeface(setMediumFontType(context));

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * Same as the first showBannerToast, but anchored to the bottom edge.
     */
    public static void showShortLengthToast(final Context context, String message) {
        try {
            int bgColor = R.color.bg_color_toast;
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.custom_toast_layout, null);
            layout.findViewById(R.id.toast_layout).setBackgroundColor(ContextCompat.getColor(context, bgColor));
            TextView text = layout.findViewById(R.id.toast_msg);
            text.setText(message);
            text.setTypeface(setMediumFontType(context));

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * Pins text scaling to 1 and ignores the system font-size setting by changing the passed
     * configuration in place. Example: fontScale 1.3 with density 2.0 gives a scaledDensity of 2.0
     * instead of 2.6, so sp units size like dp.
     */
    public static void adjustFontScale(Context mContext, Configuration configuration) {
        try {
            // This is an exact float comparison, so any scale other than exactly 1.0 is reset.
            if (configuration.fontScale != 1) {
                configuration.fontScale = (float) 1;
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // Refreshes the metrics from the default display before scaledDensity is
                // recomputed from them.
                wm.getDefaultDisplay().getMetrics(metrics);
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                mContext.getResources().updateConfiguration(configuration, metrics);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Styles the status and navigation bars from the "app_theme" preference. An empty value or
     * "light" gives transparent bars with light-status-bar flags. "dark" colours both bars with
     * R.color.rgb_34_34_34. "auto" picks one of those two looks from FunctionUtils.isDarkModeOn,
     * and only on API 21 and above. Any other value leaves the window unchanged. Call it with the
     * activity whose window should change.
     */
    public void transparentStatusAndNavigation(Activity activity) {
        if (activity != null) {
            try {
                SharedPreferencesRepository sharedPreferencesRepository = SharedPreferencesRepository.getInstance(activity);
                String value = sharedPreferencesRepository.getStringValue("app_theme");
                if (value.equals("") || value.equals("light")) {
                    // Only on API 19–20, where bar colours cannot be set, the translucent flags
                    // make the bars see-through.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), true, activity);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // These layout flags let the content extend behind the status and
                        // navigation bars.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From API 21 the translucent flags are cleared, because they override the
                        // bar colours; a colour of 0 is fully transparent.
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), false, activity);
                        activity.getWindow().setStatusBarColor(0);
                        activity.getWindow().setNavigationBarColor(0);
                    }
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons on a light
                    // background; the platform honours it from API 23.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else if (value.equals("dark")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), true, activity);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), false, activity);
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.rgb_34_34_34));
                        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.rgb_34_34_34));
                    }
                    // Without the light-status-bar flag, the status-bar icons stay light against
                    // the dark bar colour.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                } else if (value.equals("auto")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), true, activity);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setWindowFlag((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), false, activity);
                        // In "auto" mode, the current dark-mode state chooses between the dark
                        // branch's colours and flags and the light branch's.
                        boolean isDarkModeOn = FunctionUtils.getInstance().isDarkModeOn(activity);
                        if (isDarkModeOn) {
                            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.rgb_34_34_34));
                            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.rgb_34_34_34));
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            activity.getWindow().setStatusBarColor(0);
                            activity.getWindow().setNavigationBarColor(0);
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Read-modify-write of the window flags. on ORs the bits in and off clears them with AND NOT;
     * for example, flags 0b0110 with bits 0b0010 turned off become 0b0100. setAttributes is needed
     * for the change to reach the window.
     */
    private void setWindowFlag(final int bits, boolean on, Activity activity) {
        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Inflates the progress layout and adds it to the window's root view, so it covers the whole
     * activity. Any earlier overlay still attached is first removed from its parent. Must run on
     * the UI thread, since it changes the view tree and window flags.
     */
    public void showProgressingView(Activity activity) {
        if (activity != null) {
            try {
                if (progressView != null && progressView.getParent() != null) {
                    ((ViewGroup) progressView.getParent()).removeView(progressView);
                }
                // A null parent means the overlay's root layout params from XML are dropped, and
                // addView gives it the root's default params.
                progressView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.progress_bar_layout, null);
                // getRootView of the content view is the window's top view, so the overlay sits
                // above the activity content.
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
                rootView.addView(progressView);
                // Block touches on the window while the progress overlay is shown
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Removes the tracked overlay from this activity's root and restores touch input. The field is
     * cleared and touch is restored even if the overlay was added under a different activity.
     */
    public void hideProgressingView(Activity activity) {
        if (activity != null) {
            try {
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
                // progressView is a single field on the shared instance, so only the most recently
                // shown overlay is tracked; showing again removes any earlier overlay first, so
                // at most one overlay is on screen.
                rootView.removeView(progressView);
                if (progressView != null) {
                    // Clears the overlay's children after it is detached, so the discarded view
                    // holds no child views.
                    progressView.removeAllViews();
                }
                progressView = null;
                // Reverses the FLAG_NOT_TOUCHABLE set in showProgressingView so the window takes
                // touches again.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }


}
