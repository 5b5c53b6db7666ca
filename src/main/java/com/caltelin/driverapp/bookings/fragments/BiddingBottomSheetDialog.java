/*
 * Shows a bottom sheet where a driver enters a bid for a job-pool booking and submits it through
 * BiddingsAPIPresenter. The caller passes the booking, an access token and a flag in the
 * arguments; onCreateView reads them, styles the widgets, pre-fills the amount and wires the
 * buttons. Submit shows a progress dialog and asks the presenter to send the offer. The presenter
 * reports back through the ViewInteract callbacks, and only the two bid-offer callbacks act. On
 * success the sheet closes and the UpdateJobsListListener is told, so the host can refresh its
 * list.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.bookings.activities.JobPoolDetailsActivity;
import com.caltelin.driverapp.bookings.contract.BiddingsAPIContract;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.presenter.BiddingsAPIPresenter;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.excel.cab9.driversapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import timber.log.Timber;

public class BiddingBottomSheetDialog extends BottomSheetDialogFragment implements BiddingsAPIPresenter.ViewInteract {

    boolean finishCurrentActivity;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edit_bid_amount)
    EditText editBidAmount;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_subtract)
    ImageView imgSubtract;
    @BindView(R.id.txt_info)
    TextView txtInfo;
    @BindView(R.id.lbl_submit)
    TextView lblSubmit;
    @BindView(R.id.txt_amount_info)
    TextView txtAmountInfo;
    ProgressDialog mProgressDialog;
    Typeface boldTypeFace, mediumTypeFace, regTypeFace, semiBoldTypeFace;
    BiddingsAPIContract biddingsAPIContract;
    /**
     * Receives the cancel and success events; it comes from the constructor or, after re-creation,
     * from the host in onCreate.
     */
    UpdateJobsListListener updateInterface;
    JobPoolBidding biddingJobs;
    String accessToken;

    /**
     * Used when the system recreates the sheet; the listener is then taken from the host in
     * onCreate.
     */
    public BiddingBottomSheetDialog() {
    }

    public BiddingBottomSheetDialog(UpdateJobsListListener updateInterface) {
        this.updateInterface = updateInterface;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation the listener is the host that showed the sheet: the parent fragment,
        // else the activity.
        if (updateInterface == null) {
            Object host = getParentFragment() != null ? getParentFragment() : getActivity();
            if (host instanceof UpdateJobsListListener) {
                updateInterface = (UpdateJobsListListener) host;
            }
        }
        // Applies the sheet's theme. setStyle has to run before the dialog is created, which is
        // why it sits in onCreate and not in onCreateView.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BiddingBottomSheetDialogStyle);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.bidding_bottom_sheet_layout, container, false);

        ButterKnife.bind(this, myView);

        // The keys "data", "token" and "finishCurrentActivity" must match what the caller put in
        // the arguments; with no bundle all three keep their defaults.
        Bundle bundle = getArguments();
        if(bundle != null){
            biddingJobs = (JobPoolBidding) bundle.getSerializable("data");
            accessToken = bundle.getString("token");
            finishCurrentActivity = bundle.getBoolean("finishCurrentActivity");
        }

        boldTypeFace = UIStyleUtils.setBoldFontType(getActivity());
        regTypeFace =  UIStyleUtils.setRegularFontType(getActivity());
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
        mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());

        lblSubmit.setTypeface(semiBoldTypeFace);
        txtAmountInfo.setTypeface(mediumTypeFace);
        editBidAmount.setTypeface(boldTypeFace);
        txtInfo.setTypeface(regTypeFace);
        btnCancel.setTypeface(mediumTypeFace);
        btnSubmit.setTypeface(mediumTypeFace);

        // The job's amount is the ceiling for the bid. With an amount of 20.0 the hint reads "less
        // than £20.0" and the field starts at "20.0"; with no amount the field starts at "00",
        // which parses as 0.
        if (biddingJobs.getAmount()!=null){

            txtAmountInfo.setText("Please enter an amount less than \u00A3" + biddingJobs.getAmount());
            editBidAmount.setText(String.valueOf(biddingJobs.getAmount()));

        }else {
            txtAmountInfo.setText("Please enter the amount");
            editBidAmount.setText("00");
        }


        // The presenter and the progress dialog are created here, after binding, because the click
        // handlers below use both.
        biddingsAPIContract = new BiddingsAPIPresenter(getActivity(), this, getApplicationInstance());
        mProgressDialog = new ProgressDialog(getActivity());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                updateInterface.updateJobList();
            }
        });



        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Empty or non-numeric text makes parseDouble throw; the catch below logs it
                    // and nothing is sent. Example with a job amount of 20.0: entering 25 shows
                    // the higher-amount banner, while entering 18 shows the progress dialog and
                    // sends 18.0 with the job id.
                    Double enteredBidAmt = Double.parseDouble(editBidAmount.getText().toString());
                    if (biddingJobs.getAmount()!=null) {
                        if (enteredBidAmt > biddingJobs.getAmount()) {
                            UIStyleUtils.showBannerToast(requireContext(), getString(R.string.bidding_for_higher_amount));
                        } else {
                            mProgressDialog.setMessage(getString(R.string.please_wait));
                            mProgressDialog.show();
                            // The progress dialog stays up until onSuccessBidOffer or
                            // onFailureBidOffer dismisses it.
                            biddingsAPIContract.setBidOfferOnBooking(accessToken, enteredBidAmt, biddingJobs.getId());
                        }
                    }
                }catch (Exception e){
                    Timber.e(e);
                }

            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Steps the parsed value up by one, so "12.5" becomes "13.5" and "00" becomes
                    // "1.0"; concatenating the Double writes it with a decimal point.
                    Double temp = Double.parseDouble(editBidAmount.getText().toString()) ;
                    temp++;
                    editBidAmount.setText(""+ temp );
                }catch (Exception e){
                    Timber.e(e);
                }
            }
        });

        imgSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Mirrors the plus button one step down, so "13.5" becomes "12.5"; text that
                    // cannot be parsed is logged and left as it is.
                    Double temp = Double.parseDouble(editBidAmount.getText().toString()) ;
                    temp--;
                    editBidAmount.setText(""+ temp );
                }catch (Exception e){
                    Timber.e(e);
                }
            }
        });

        return myView;
    }

    /**
     * Casts to the app's own Application subclass, which is handed to the presenter;
     * requireActivity throws if the sheet is no longer attached.
     */
    private ApplicationClass getApplicationInstance() {
        return (ApplicationClass) requireActivity().getApplication();
    }





    @Override
    public void onSuccessBidOffer(String message) {
        // The order is: the progress dialog, then the sheet, then the listener, and last the
        // hosting activity. That activity is asked to finish only when it is a
        // JobPoolDetailsActivity.
        mProgressDialog.dismiss();
        dismiss();
        updateInterface.onSuccessBidSubmitted(message);
        if (getActivity() instanceof JobPoolDetailsActivity){
            ((JobPoolDetailsActivity)getActivity()).finishActivity();
        }
    }

    @Override
    public void onFailureBidOffer(String message) {
        // Only the progress dialog goes away; the sheet stays open with the entered amount and its
        // submit button still wired.
        mProgressDialog.dismiss();
    }

    @Override
    public void onSuccessNewBiddingsList(List<JobPoolBidding> biddingsList) {

    }

    @Override
    public void onSuccessBiddingsList(List<JobPoolBidding> biddingsList) {

    }


    @Override
    public void onFailureAPICall(String message) {


    }

    @Override
    public void onSuccessBiddingPrice(Double amount, Integer bookingId, JobPoolCategory category) {

    }

    @Override
    public void onFailureBiddingPrice(String message, Integer bookingId, JobPoolCategory category) {

    }

    @Override
    public void onSuccessBookingAvailableToBid(boolean available) {

    }

    @Override
    public void onFailureBookingAvailableToBid(String error) {

    }



    @Override
    public void onFailureBookingArchive(String error) {

    }

    @Override
    public void onSuccessBookingArchived(String message) {

    }

    @Override
    public void onSuccessRecentBiddingList(List<JobPoolBidding> biddingsList) {

    }

    @Override
    public void onSuccessNearByJobs(List<JobPoolBidding> biddingList) {

    }

    @Override
    public void onSuccessArchivedList(List<JobPoolBidding> archivedJobList) {

    }

    /**
     * Implemented by the host that shows the sheet: updateJobList is called after cancel, and
     * onSuccessBidSubmitted receives the server message after a successful bid.
     */
    public interface UpdateJobsListListener {
        void updateJobList();

        void onSuccessBidSubmitted(String message);
    }



}
