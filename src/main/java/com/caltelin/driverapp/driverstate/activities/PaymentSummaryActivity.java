/*
 * Shows one driver payment as a weekly summary and opens its PDF statement. onCreate reads a
 * serialized DriverPayment from the intent, takes its bill and invoice, fills the text views from
 * them and then applies fonts. Bill amounts fill the received side, invoice amounts fill the
 * pay-to side, and the total receivable is their difference. Tapping the PDF button builds a
 * DriverStatePresenter and requests the file. The presenter answers through onPDFLoaded or
 * onPDFFailure, which hide the progress view and then open the saved file in an external viewer or
 * show a banner.
 */
package com.caltelin.driverapp.driverstate.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.driverstate.contract.DriverStateContract;
import com.caltelin.driverapp.driverstate.models.Bill;
import com.caltelin.driverapp.driverstate.models.DriverPayment;
import com.caltelin.driverapp.driverstate.models.Invoice;
import com.caltelin.driverapp.driverstate.presenter.DriverStatePresenter;
import com.excel.cab9.driversapp.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class PaymentSummaryActivity extends BaseActivity implements DriverStatePresenter.viewInteract {
    private static final String TAG = "PaymentSummaryActivity";
    /**
     * Created afresh on each PDF button tap, with this activity as both the context and the
     * callback receiver.
     */
    DriverStateContract driverStateContract;
    @BindView(R.id.toolbar_payment_summary)
    Toolbar toolbar;
    @BindView(R.id.txt_view_pdf)
    TextView txtViewPdf;
    @BindView(R.id.button_view)
    RelativeLayout pdfButtonView;
    @BindView(R.id.txt_pdf_info)
    TextView txtPdfInfo;
    /**
     * Set once in onCreate from the intent extra. Every display helper reads these three fields,
     * so they must be set before initPaymentsData runs.
     */
    DriverPayment driverPayment;
    Bill billDetails;
    Invoice invoiceDetails;
    @BindView(R.id.txt_week_num)
    TextView txtWeekNum;
    @BindView(R.id.txt_week_dates)
    TextView txtWeekDates;
    @BindView(R.id.txt_received_value)
    TextView txtReceivedValue;
    @BindView(R.id.txt_booking_commission_value)
    TextView txtBookingCommissionValue;
    @BindView(R.id.txt_bonus_value)
    TextView txtBonusValue;
    @BindView(R.id.txt_adjustments_value)
    TextView txtAdjustmentsValue;
    @BindView(R.id.txt_pay_to_comp_value)
    TextView txtPayToCompValue;
    @BindView(R.id.txt_booking_commission_comp)
    TextView txtBookingCommissionComp;
    @BindView(R.id.txt_adjustments_comp)
    TextView txtAdjustmentsComp;
    @BindView(R.id.txt_total_receivable)
    TextView txtTotalReceivable;
    @BindView(R.id.toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.lbl_booking_commission_comp)
    TextView lblBookingCommissionComp;
    @BindView(R.id.lbl_adjustments_comp)
    TextView lblAdjustmentsComp;
    @BindView(R.id.lbl_total_receivable)
    TextView lblTotalReceivable;
    @BindView(R.id.lbl_received)
    TextView lblReceived;
    @BindView(R.id.lbl_booking_commission)
    TextView lblBookingCommission;
    @BindView(R.id.lbl_bonus)
    TextView lblBonus;
    @BindView(R.id.lbl_adjustments)
    TextView lblAdjustments;
    @BindView(R.id.lbl_pay_to)
    TextView lblPayTo;
    Typeface boldTypeFace, semiBoldTypeFace, regTypeFace, mediumTypeFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary);
        ButterKnife.bind(this);


        try {

            getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });


            // With no extras, driverPayment stays null, initPaymentsData shows nothing and the PDF
            // button does nothing. An extras bundle without "payment_details" makes getBill throw;
            // the outer catch logs it and skips the remaining setup, including the fonts and the
            // button listener.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                driverPayment = (DriverPayment) bundle.getSerializable("payment_details");
                billDetails = driverPayment.getBill();
                invoiceDetails = driverPayment.getInvoice();
            }

            initPaymentsData();

            setupTypeface();


            pdfButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The PDF request needs the payment id, so a missing payment leaves the tap
                    // with no effect.
                    if (driverPayment != null) {
                        driverStateContract = new DriverStatePresenter(PaymentSummaryActivity.this, PaymentSummaryActivity.this, getApplicationInstance());
                        // The spinner shown here is hidden again only by onPDFLoaded or
                        // onPDFFailure.
                        UIStyleUtils.getInstance().showProgressingView(PaymentSummaryActivity.this);

                        driverStateContract.getPaymentDetailsPDF(getApplicationInstance().getAccessToken(), driverPayment.getId());
                    }
                }
            });

        } catch (Exception e) {
            Timber.i(e);
        }
    }


    /**
     * Fills each figure in order. An exception from the bill or invoice totals stops the later
     * fields from being set. Each helper instead returns "" on its own error, so its field shows
     * only the pound sign.
     */
    void initPaymentsData() {

        try {
            if (driverPayment != null) {
                // Takes the week number from the payment's end date, parsed with the same pattern
                // string that the pre-API-26 branch of getWeekStartEnd uses.
                int noOfWeek = FunctionUtils.getInstance().getWeekNumber("yyyy-MM-dd'T'hh:mm:ss'Z'", driverPayment.getPaymentTo());
                txtWeekNum.setText("Week " + noOfWeek);

                // The date range is filled only on API 26 and above, so older devices leave the
                // dates text at its layout default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    txtWeekDates.setText(getWeekStartEnd());
                }


                BigDecimal total = FunctionUtils.getInstance().convertToTwoDecimalDigits(billDetails.getTotalAmount());
                txtReceivedValue.setText(getString(R.string.pound_symbol) + FunctionUtils.getInstance().addThousandsSeparators(total));

                String totalComm = getBillBookingsCommission();

                txtBookingCommissionValue.setText(getString(R.string.pound_symbol) + totalComm);
                txtBonusValue.setText(getString(R.string.pound_symbol) + getBonus());
                txtAdjustmentsValue.setText(getString(R.string.pound_symbol) + getBillAdjustments());


                BigDecimal totalPayable = FunctionUtils.getInstance().convertToTwoDecimalDigits(invoiceDetails.getTotalAmount());
                txtPayToCompValue.setText(getString(R.string.pound_symbol) + FunctionUtils.getInstance().addThousandsSeparators(totalPayable));

                String totalCompComm = getInvoiceBookingCommission();
                txtBookingCommissionComp.setText(getString(R.string.pound_symbol) + totalCompComm);
                txtAdjustmentsComp.setText(getString(R.string.pound_symbol) + getInVoiceAdjustments());

                // Gets the difference in floating point before conversion, and shows it without
                // thousands separators, unlike the other totals. For example, a bill total of 1500
                // and an invoice total of 300 give 1200.
                BigDecimal calculateTotal = FunctionUtils.getInstance().convertToTwoDecimalDigits(billDetails.getTotalAmount() - invoiceDetails.getTotalAmount());
                txtTotalReceivable.setText(getString(R.string.pound_symbol) + calculateTotal);

            }
        } catch (Exception e) {
            Timber.w(e);
        }


    }

    /**
     * Any failure while loading a font stops the remaining views from being styled, and those
     * views keep their layout fonts.
     */
    void setupTypeface() {
        try {
            boldTypeFace = UIStyleUtils.setBoldFontType(this);
            regTypeFace = UIStyleUtils.setRegularFontType(this);
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
            mediumTypeFace = UIStyleUtils.setMediumFontType(this);

            txtToolbarTitle.setTypeface(semiBoldTypeFace);
            txtWeekNum.setTypeface(mediumTypeFace);
            txtWeekDates.setTypeface(mediumTypeFace);
            lblReceived.setTypeface(boldTypeFace);
            txtReceivedValue.setTypeface(semiBoldTypeFace);
            lblBookingCommission.setTypeface(regTypeFace);
            txtBookingCommissionValue.setTypeface(semiBoldTypeFace);
            lblBonus.setTypeface(regTypeFace);
            txtBonusValue.setTypeface(semiBoldTypeFace);
            lblAdjustments.setTypeface(regTypeFace);
            txtAdjustmentsValue.setTypeface(semiBoldTypeFace);
            lblPayTo.setTypeface(boldTypeFace);
            txtPayToCompValue.setTypeface(semiBoldTypeFace);
            lblBookingCommissionComp.setTypeface(regTypeFace);
            txtBookingCommissionComp.setTypeface(semiBoldTypeFace);
            lblAdjustmentsComp.setTypeface(regTypeFace);
            txtAdjustmentsComp.setTypeface(semiBoldTypeFace);
            lblTotalReceivable.setTypeface(semiBoldTypeFace);
            txtTotalReceivable.setTypeface(semiBoldTypeFace);
            txtPdfInfo.setTypeface(mediumTypeFace);
            txtViewPdf.setTypeface(mediumTypeFace);


        } catch (Exception e) {
            Timber.i(e);
        }

    }

    /**
     * Returns a "MMM dd - MMM dd" range covering seven days, from the payment date to six days
     * later. Both ends are formatted in the default time zone and locale. On a parse failure it
     * returns "", which leaves the week dates blank.
     */
    public String getWeekStartEnd() {

        Date startDate, endDate;
        try {
            Calendar cal = Calendar.getInstance();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The chain parses an ISO timestamp that carries an offset, converts it to the
                // system zone and back to an instant. The result is the same moment in time that
                // was parsed.
                startDate=Date.from(OffsetDateTime.parse(driverPayment.getPaymentTo(), DateTimeFormatter.ISO_DATE_TIME)
                        .atZoneSameInstant(ZoneId.systemDefault())
                        .toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());

            }else {
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss'Z'");
                startDate =sourceFormat.parse(driverPayment.getPaymentTo());
            }
            // The week ends six days after the payment date
            cal.setTime(startDate);
            // Adds calendar days rather than a fixed number of milliseconds, so a daylight-saving
            // change inside the week keeps the same clock time.
            cal.add(Calendar.DATE, 6);
            endDate = cal.getTime();

            SimpleDateFormat format = new SimpleDateFormat("MMM dd");
            String weekStartDate = format.format(startDate);

            String weekEndDate = format.format(endDate);

            System.out.println("Week Start Date: " + startDate);
            System.out.println("Week End Date: " + endDate);

            return weekStartDate + " - " + weekEndDate;

        } catch (ParseException e) {
            Timber.i(e);
        } catch (Exception e) {
            Timber.i(e);
        }
        return "";

    }

    /**
     * Adds the subtotals and taxes for bookings, extras and waiting before building the
     * BigDecimal, then rounds half-up to two places. For example, 100 + 20 + 5 + 1 + 3.5 + 0.7
     * gives "130.20" with separators added.
     */
    private String getBillBookingsCommission() {

        String sBookingsComm = "";
        try {
            BigDecimal bookingsTotal = new BigDecimal(billDetails.getBookingsSubTotal() + billDetails.getBookingsTaxAmount() + billDetails.getExtrasSubTotal() + billDetails.getExtrasTaxAmount() + billDetails.getWaitingSubTotal() + billDetails.getWaitingTaxAmount()).setScale(2, RoundingMode.HALF_UP);

            sBookingsComm = String.valueOf(FunctionUtils.getInstance().addThousandsSeparators(bookingsTotal));

        } catch (Exception e) {
            Timber.i(e);
        }

        return sBookingsComm;

    }

    /**
     * Rounds the bonus half-up to two places with no separators, so 12.5 shows as "12.50". Any
     * exception returns "".
     */
    public String getBonus() {
        String sBonus = "";
        try {

            BigDecimal total = new BigDecimal(driverPayment.getBonusAmount()).setScale(2, RoundingMode.HALF_UP);

            sBonus = String.valueOf(total);

        } catch (Exception e) {
            Timber.i(e);
        }

        return sBonus;
    }

    /**
     * Adjustments keep their sign, so a subtotal of -5 and tax of -1 show as "-6.00" after the
     * pound sign.
     */
    public String getBillAdjustments() {
        String sAdjustment = "";

        try {

            BigDecimal total = new BigDecimal(billDetails.getAdjustmentsSubTotal() + billDetails.getAdjustmentsTaxAmount()).setScale(2, RoundingMode.HALF_UP);

            sAdjustment = String.valueOf(total);

        } catch (Exception e) {

            Timber.i(e);
        }
        return sAdjustment;
    }

    /**
     * Sums the same six invoice components as the bill version, only in a different order, with
     * the same half-up rounding and separators.
     */
    public String getInvoiceBookingCommission() {
        String bookingsCommission = "";

        try {
            BigDecimal bookingsTotal = new BigDecimal(invoiceDetails.getBookingsSubTotal() + invoiceDetails.getExtrasSubTotal() + invoiceDetails.getWaitingSubTotal()+invoiceDetails.getBookingsTaxAmount() + invoiceDetails.getExtrasTaxAmount() + invoiceDetails.getWaitingTaxAmount()).setScale(2, RoundingMode.HALF_UP);

            bookingsCommission = String.valueOf(FunctionUtils.getInstance().addThousandsSeparators(bookingsTotal));

        } catch (Exception e) {
            Timber.i(e);
        }
        return bookingsCommission;
    }

    /**
     * Mirrors getBillAdjustments for the invoice and has the same sign and rounding behaviour.
     */
    public String getInVoiceAdjustments() {
        String sAdjustment = "";

        try {

            BigDecimal total = new BigDecimal(invoiceDetails.getAdjustmentsSubTotal() + invoiceDetails.getAdjustmentsTaxAmount()).setScale(2, RoundingMode.HALF_UP);

            sAdjustment = String.valueOf(total);

        } catch (Exception e) {
            Timber.i(e);
        }
        return sAdjustment;
    }


    private void displayPdf(File saveFile) {
        try {
            Uri pdfPath;
            // The authority string must match a FileProvider declared in the manifest. A mismatch
            // makes this call throw, which ends in the catch and shows the banner.
            pdfPath = FileProvider.getUriForFile(this, "com.jafexecutive.android.driverApp.provider", saveFile);
            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            pdfOpenIntent.setDataAndType(pdfPath, "application/pdf");
            // NO_HISTORY keeps the viewer off the back stack. The read grant lets the chosen app
            // open the content URI without any storage permission.
            pdfOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (pdfOpenIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(pdfOpenIntent);
            } else {
                // No app claims the PDF type, so fall back to a plain view intent
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW, pdfPath);
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no app handles this intent either, startActivity throws, and the catch below
                // shows the banner.
                startActivity(pdfIntent);
            }

        } catch (
                Exception e) {
            Timber.e(e);
            UIStyleUtils.showBannerToast(getApplicationContext(), "Sorry, file can't be opened");
        }
    }

    /**
     * Required by the presenter's callback interface. This screen makes no payment-list or state
     * calls, so these callbacks are left empty.
     */
    @Override
    public void onDriverPaymentsFailure(String message) {

    }

    @Override
    public void onGetDriverPaymentSuccess(List<DriverPayment> paymentsList) {

    }

    /**
     * The presenter reports the PDF result as free text. "success" is checked before "failure", so
     * a message containing both words counts as success. Any other text is shown to the user as it
     * is.
     */
    @Override
    public void onPDFLoaded(String message) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        try {
            if (message.contains("success")) {
                try {
                    // Rebuilds the file path from the payment id in the app's external files
                    // folder, so this name must match the name used wherever the PDF is written.
                    File pdfFile = new File(getExternalFilesDir(null) + File.separator + "driver payments " + driverPayment.getId() + ".pdf");
                    displayPdf(pdfFile);

                } catch (Exception e) {
                    Timber.i(e);
                    UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.payment_pdf_download_failed));
                }

            } else if (message.contains("failure")) {
                UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.payment_pdf_download_failed));

            } else {
                UIStyleUtils.showBannerToast(getApplicationContext(), message);

            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Clears the spinner started by the button tap and shows the presenter's error text.
     */
    @Override
    public void onPDFFailure(String error) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), error);
    }

    @Override
    public void onFailureDriverStateAPIResponse(String message) {

    }

    @Override
    public void onSuccessDriverStateAPIResponse(String message) {

    }


}
