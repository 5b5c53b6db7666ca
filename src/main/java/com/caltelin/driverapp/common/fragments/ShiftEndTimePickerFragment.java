/*
 * Lets the driver pick a shift end date and time in a dialog and sends it to the server. When the
 * dialog is created, the pickers and labels are filled from the current shift's estimated end if
 * there is one, otherwise from the pickers' defaults. The time listener keeps the zero-padded
 * selectedHour and selectedMin fields in step, and isValidShiftEndTime checks a choice against the
 * current clock. Submitting rebuilds a yyyy-MM-dd'T'HH:mm string and hands it to the
 * DriverStatePresenter, whose success callback stores the returned value on the current shift,
 * refreshes MainActivity and closes the dialog.
 */
package com.caltelin.driverapp.common.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.models.CurrentShift;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.presenter.DriverStatePresenter;
import com.excel.cab9.driversapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class ShiftEndTimePickerFragment extends DialogFragment implements DriverStatePresenter.viewInteract {
    public static final String TAG = "ShiftEndTimePickerFragment";
    @BindView(R.id.txt_header)
    TextView txtHeader;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.txt_shift_end)
    TextView txtShiftEnd;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.txt_end_time)
    TextView txtEndTime;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
     Typeface boldTypeFace,mediumTypeFace,semiBoldTypeFace;
    private Unbinder unbinder;
    Calendar calendar;
    ProgressDialog mProgressDialog;
    /**
     * Message for the last rejected selection, shown as a toast on submit.
     */
    String errorMsg = "";
    DriverStateContract driverStateContract;

    /**
     * Static entry point; each call shows a new instance under TAG.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        ShiftEndTimePickerFragment fragment = new ShiftEndTimePickerFragment();
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendar = Calendar.getInstance();
        // The fragment passes itself as the presenter's view callback, so results of
        // addShiftEndTime arrive in onSuccessDriverStateAPIResponse or
        // onFailureDriverStateAPIResponse.
        driverStateContract = new DriverStatePresenter(getActivity(), this, getApplicationInstance());
    }

    /**
     * apiRequestDateFormatter gives the date part of the string sent to the server;
     * uiDateFormatter gives the date label text.
     */
    SimpleDateFormat uiDateFormatter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat apiRequestDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat onlineResponseDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shift_end_dialog_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mProgressDialog = new ProgressDialog(getActivity());
        setUpFontStyles();
        initDateTimeView();
      
        // The dialog opens with the time picker showing and the date picker hidden.
        showTimePicker();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog so the dialog is built without a title
        // bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    void setUpFontStyles() {
        boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());
        mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());

        txtHeader.setTypeface(boldTypeFace);
        txtDescription.setTypeface(mediumTypeFace);
        txtEndDate.setTypeface(semiBoldTypeFace);
        txtEndTime.setTypeface(semiBoldTypeFace);
        txtShiftEnd.setTypeface(semiBoldTypeFace);
        btnSubmit.setTypeface(mediumTypeFace);
    }
        

    void initDateTimeView() {

        try {
            //  Disable past dates on datePicker
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
            // 24-hour mode makes the picker match the HH pattern used in the labels and in the
            // request.
            timePicker.setIs24HourView(true);
            if (getApplicationInstance().getMobileState().getCurrentShift() != null && getApplicationInstance().getMobileState().getCurrentShift().getEstimatedShiftEnd() != null) {
                CurrentShift shift = getApplicationInstance().getMobileState().getCurrentShift();
                // The estimated end is parsed as an ISO date-time with offset, and both labels are
                // formatted from it.
                ZonedDateTime dateTime = ZonedDateTime.parse(shift.getEstimatedShiftEnd());
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
                txtEndDate.setText(dateTime.format(formatter));

                ZonedDateTime time = ZonedDateTime.parse(shift.getEstimatedShiftEnd());
                DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");
                txtEndTime.setText(time.format(timeFormatter));

                // Calendar months run 0–11 while getMonthValue runs 1–12, hence the minus one
                // (June, 6, becomes 5). This calendar later seeds the date picker's second init.
                calendar.set(dateTime.getYear(), dateTime.getMonthValue() - 1, dateTime.getDayOfMonth(), dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));


                String day = (String) DateFormat.format("dd", dateTime.getDayOfMonth());
                String month = (String) DateFormat.format("MM", dateTime.getMonthValue());
                String year = (String) DateFormat.format("yyyy", dateTime.getYear());

                Timber.i("day:" + day);

                // This init is replaced by the init at the end of the method, which reuses
                // calendar and attaches the change listener.
                datePicker.init(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), null);
            } else {

                String date = uiDateFormatter.format(getSelectedDate());
                txtEndDate.setText(date);
                // Zero-pad to two digits, e.g. hour 7 becomes "07" while minute 45 stays "45".
                selectedHour = timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : timePicker.getCurrentHour() + "";
                selectedMin = timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : timePicker.getCurrentMinute() + "";
                String time = selectedHour + ":" + selectedMin;
                txtEndTime.setText(time);
            }


            // Seed the shared fields from the picker so that a submit without touching the time
            // picker still has values to validate and send.
            selectedHour = timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : timePicker.getCurrentHour() + "";
            selectedMin = timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : timePicker.getCurrentMinute() + "";

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hour, int minute) {
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(cal.getTime());
                        String hourSelected = hour < 10 ? "0" + hour : hour + "";
                        String minSelected = minute < 10 ? "0" + minute : minute + "";
                        // The fields are updated before validation because isValidShiftEndTime
                        // reads them for later days. The label changes only when the time passes,
                        // so an invalid pick leaves the old label while the fields hold the new
                        // value.
                        selectedHour = hourSelected;
                        selectedMin = minSelected;

                        if (isValidShiftEndTime(cal, hour, minute))
                            txtEndTime.setText(selectedHour + ":" + selectedMin);
                    } catch (Exception e) {
                        Timber.i(e);
                    }

                }
            });


            // Re-initialises the date picker from calendar (the shift's end, or now) and attaches
            // the listener. A date change refreshes only the date label; the time is not checked
            // again until submit.
            datePicker.init(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE),
                    new DatePicker.OnDateChangedListener() {

                        public void onDateChanged(DatePicker arg0, int year, int month, int day) {

                            String msg = "Year=" + year + " Month=" + (month + 1) + " day=" + day;
                            Log.d("Date", msg);
                            try {
                                String date = uiDateFormatter.format(getSelectedDate());
                                txtEndDate.setText(date);
                            } catch (ParseException e) {
                                Timber.i(e);
                            }
                        }


                    });
        } catch (ParseException e) {
            Timber.i(e);
        }
    }
    

    /**
     * Builds a Calendar from the picker's year, month and day, which keeps the current time of
     * day. It then formats and reparses as yyyy-MM-dd to drop that time, so the result is local
     * midnight of the picked day. For example, the picked day at 14:30 becomes that day at 00:00.
     * Compared with new Date(), it is therefore after now only for days after today.
     */
    Date getSelectedDate() throws ParseException {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Timber.i("date picker date:" + format.parse(format.format(calendar.getTime())));
        return format.parse(format.format(calendar.getTime()));
    }


    @OnClick(R.id.img_close)
    void closeDialog() {
        getActivity().getSupportFragmentManager().popBackStack();
        dismiss();
    }


    @OnClick(R.id.layout_time)
    void showTimePicker() {
        timePicker.setVisibility(View.VISIBLE);
        datePicker.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_date)
    void showDatePicker() {
        datePicker.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.GONE);
    }

    /**
     * On a later day, the combined date and time must pass the 24-hour limit. On a day whose
     * day-of-month equals calendar's, the hour and min arguments must be after calendar's time.
     * For later days it reads selectedHour and selectedMin, not the arguments, so those fields
     * must already hold the choice.
     */
    boolean isValidShiftEndTime(Calendar calendar, int hour, int min) {

        try {
            if (getSelectedDate().after(new Date())) {
                Timber.i("valid date");
                String date = apiRequestDateFormatter.format(getSelectedDate());
                String time = selectedHour + ":" + selectedMin;

                // Same yyyy-MM-dd'T'HH:mm shape that is sent on submit, ending for example in
                // T09:05.
                String dateTime = date + "T" + time;
                // 1440 minutes = 24 hours
                if (FunctionUtils.getInstance().calculateLocalTimeDifferenceInMinutes(dateTime, "yyyy-MM-dd'T'HH:mm") > 1440) {
                    errorMsg = "The shift end time cannot exceed 24 hours.";
                    return false;
                }

                return true;
            } else if (datePicker.getDayOfMonth() == calendar.get(Calendar.DAY_OF_MONTH)) {

                // On the same day, a later hour passes outright and an equal hour needs a strictly
                // later minute. With the clock at 14:30, a pick of 14:31 passes and 14:30 fails.
                if (hour > calendar.get(Calendar.HOUR_OF_DAY)) {
                    Timber.i("valid hour");
                    return true;
                } else if (hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                    errorMsg = "Please select valid shift end time";
                    Timber.i("invalid hour");
                    return false;
                } else if (hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                    Timber.i("hourOfDay: " + hour);
                    Timber.i("HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY));
                    if (min > calendar.get(Calendar.MINUTE)) {
                        Timber.i("valid time");
                        return true;
                    } else {
                        errorMsg = "Please select valid shift end time";
                        Timber.i("invalid minute");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }


        // Reached after an exception, or when the day is neither later than today nor the same day
        // of month; errorMsg then keeps whatever it held.
        return false;
    }


    @OnClick(R.id.btn_submit)
    void updateShiftEndTime() {

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(cal.getTime());
            // cal holds the current time. The hour and minute come from the fields set by
            // initDateTimeView or the time listener, parsed back from their padded form.
            if (isValidShiftEndTime(cal, Integer.parseInt(selectedHour), Integer.parseInt(selectedMin))) {
                String date = apiRequestDateFormatter.format(getSelectedDate());
                String time = selectedHour + ":" + selectedMin;
                String dateTime = date + "T" + time;
                mProgressDialog.setMessage(getString(R.string.please_wait));
                // The progress dialog stays up until a presenter callback or onDismiss hides it.
                mProgressDialog.show();
                driverStateContract.addShiftEndTime(getApplicationInstance().getAccessToken(), dateTime);
            } else {
                // errorMsg is whatever the last failed check set; onDismiss and onDestroyView
                // reset it.
                UIStyleUtils.showShortLengthToast(requireContext(), errorMsg);
            }
        } catch (Exception e) {
            Timber.i(e);
        }


    }

    /**
     * Needs the fragment to be attached, since getActivity() is null otherwise.
     */
    protected ApplicationClass getApplicationInstance() {
        return (ApplicationClass) getActivity().getApplication();
    }


    /**
     * The payment and PDF callbacks belong to the presenter's view interface; this dialog takes no
     * action on them.
     */
    @Override
    public void onGetDriverPaymentSuccess(List<DriverPayment> paymentList) {

    }

    @Override
    public void onPDFLoaded(String filePath) {

    }

    @Override
    public void onPDFFailure(String message) {

    }

    @Override
    public void onDriverPaymentsFailure(String message) {

    }

    @Override
    public void onSuccessDriverStateAPIResponse(String response) {
        try {
            // Callbacks can arrive after the fragment is detached; the null check skips all UI
            // work then.
            if (getActivity() != null) {
                mProgressDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
                if (response != null) {
                    // The response string becomes the estimated shift end, which initDateTimeView
                    // parses with ZonedDateTime the next time this dialog opens.
                    getApplicationInstance().getMobileState().getCurrentShift().setEstimatedShiftEnd(response);
                    UIStyleUtils.showBannerToast(requireContext(), "Your shift end time has been updated.");
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateShiftEndTimeOnUI();

                    }
                } else {
                    UIStyleUtils.showBannerToast(requireContext(), "Error updating your shift end time, please try again.");
                }

                dismiss();
            }
        } catch (Exception e) {
            Timber.i(e);
        }

    }

    @Override
    public void onFailureDriverStateAPIResponse(String errorMessage) {
        try {
            if (getActivity() != null) {
                UIStyleUtils.showBannerToast(requireContext(), errorMessage);
                getActivity().getSupportFragmentManager().popBackStack();
                mProgressDialog.dismiss();
                dismiss();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Hides a progress dialog that is still showing so it doesn't outlive this one, and clears
        // errorMsg for the next showing.
        Timber.i("onDismiss");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        errorMsg = "";
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onDestroyView() {
        Timber.i("onDestroyView");
        errorMsg = "";
        // Clears the bound views and click listeners, so the views can't be used after this; a
        // second unbind throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Two-digit hour (00–23) and minute strings shared by the time listener, isValidShiftEndTime
     * and updateShiftEndTime.
     */
    String selectedHour, selectedMin;
   
}
