/*
 * Shows one saved payment card, received in the fragment arguments under "paymentCards", and lets
 * the driver make it the default or delete it. onCreateView binds the views and reads the card.
 * init then applies fonts, takes the access token from the stored login response, fills in the
 * card's number, expiry and default state, picks a brand icon and attaches listeners. Turning the
 * switch on, or confirming the delete dialog, shows a progress view and calls ProfileAPIPresenter.
 * onSuccessCardAction then hides the progress view, toasts the message and returns to the previous
 * screen.
 */
package com.caltelin.driverapp.profile.fragments;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.util.List;

import timber.log.Timber;

public class PaymentCardDetailsFragment extends BaseFragment implements
        ProfileAPIPresenter.ViewInteract {
    View view;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.lbl_card_details)
    TextView lblCardDetails;
    @BindView(R.id.card_img)
    ImageView imgCard;
    @BindView(R.id.txt_card_number)
    TextView txtCardNumber;
    @BindView(R.id.lbl_card_number)
    TextView lblCardNumber;
    @BindView(R.id.txt_delete_card)
    TextView txtDeleteCard;
    @BindView(R.id.txt_expiry_date)
    TextView txtExpiryDate;
    @BindView(R.id.lbl_expiry_date)
    TextView lblExpiryDate;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    Gson gson;
    LoginResponse loginResponseData;
    SharedPreferencesRepository mPreferencesRepository;
    String accessToken;
    ProfileAPIContract profileAPIContract;
    DriverProfile driverProfile;
    PaymentCardsResponse paymentCards;

    Typeface semiBoldTypeFace, regularTypeFace;

    public PaymentCardDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payment_card_details, container, false);
        ButterKnife.bind(this, view);
        // The card must be read before init, which dereferences paymentCards throughout. Without
        // arguments it stays null, init throws at the first card access, the exception is logged,
        // and no listeners are attached.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            paymentCards = (PaymentCardsResponse) bundle.getSerializable("paymentCards");
        }
        init();
        return view;
    }

    /**
     * Set-up order matters: the presenter and token exist before the listeners that use them are
     * attached.
     */
    void init() {
        try {
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
            regularTypeFace = UIStyleUtils.setRegularFontType(getActivity());

            lblCardDetails.setTypeface(semiBoldTypeFace);
            txtCardNumber.setTypeface(semiBoldTypeFace);
            txtDeleteCard.setTypeface(semiBoldTypeFace);
            txtExpiryDate.setTypeface(semiBoldTypeFace);
            lblExpiryDate.setTypeface(regularTypeFace);
            switchDefault.setTypeface(regularTypeFace);
            lblCardNumber.setTypeface(regularTypeFace);

            mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
            gson = new Gson();
            String response = mPreferencesRepository.getStringValue("login_response");
            loginResponseData = gson.fromJson(response, LoginResponse.class);
            accessToken = loginResponseData.getAccessToken();
            driverProfile = getApplicationInstance().getDriverProfile();

            profileAPIContract = new ProfileAPIPresenter(getActivity(),
                    this, getApplicationInstance());

            txtCardNumber.setText(paymentCards.getCardNumber());
            // Month and year are joined with "/" exactly as the card object returns them, with no
            // padding or formatting added.
            txtExpiryDate.setText(paymentCards.getExpirationMonth() + "/" + paymentCards.getExpirationYear());
            // The initial checked state is set before the change listener is attached below, so
            // showing an existing default card does not send a make-default request.
            switchDefault.setChecked(paymentCards.getDefaultCard());

            // Brand names are compared case-sensitively against lowercase values. Any other type
            // leaves the image the layout supplies.
            if (paymentCards.getType().equals("visa")) {
                imgCard.setImageResource(R.mipmap.visa);
            } else if (paymentCards.getType().equals("mastercard")) {
                imgCard.setImageResource(R.mipmap.mastercard);
            } else if (paymentCards.getType().equals("amex")) {
                imgCard.setImageResource(R.mipmap.amex);
            }


            switchDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only switching on sends a request. Switching off changes the switch locally
                    // and calls nothing.
                    if (isChecked) {
                        UIStyleUtils.getInstance().showProgressingView(getActivity());
                        profileAPIContract.makeCardAsDefault(accessToken, paymentCards.getId());
                    }

                }
            });

            // Deleting always goes through a confirmation dialog first; the request is sent only
            // from its positive button.
            txtDeleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDialog(getString(R.string.delete_payment_card_dialog_title),
                            getString(R.string.delete_payment_card_dialog_message),
                            getString(R.string.title_ok), getString(R.string.title_cancel));
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog whose positive button sends the delete request
     * for the shown card. An empty message, title or negative label is simply left out of the
     * dialog.
     */
    void showAlertDialog(String title, String message, String parabtnTextTag,
                         String nevButtonTextTag) {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            if (!message.equals(""))
                alertDialog.setMessage(message);

            alertDialog.setCancelable(false)
                    .setPositiveButton(parabtnTextTag, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // The dialog is dismissed before the progress view is shown, so the
                            // two are never on screen together.
                            dialog.cancel();
                            UIStyleUtils.getInstance().showProgressingView(getActivity());
                            profileAPIContract.deletePaymentCard(accessToken, paymentCards.getId());

                        }
                    });

            if (!nevButtonTextTag.equals("")) {
                alertDialog.setNegativeButton(nevButtonTextTag, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                });
            }

            AlertDialog alert = alertDialog.create();
            if (!title.equals("")) {
                alert.setTitle(title);

            }
            // The dialog's buttons are looked up only after show(), once the dialog has created
            // them.
            alert.show();
            Button posButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            /* Setting the colors for the Positive and the Negative Buttons */
            posButton.setTextColor(this.getResources().getColor(R.color.colorPrimary));
            negButton.setTextColor(this.getResources().getColor(R.color.negative_btn_red));
        } catch (Exception ex) {
            Timber.i(ex);
        }
    }

    /**
     * This one callback serves both the make-default and delete results, so either success returns
     * to the previous screen with the server's message.
     */
    @Override
    public void onSuccessCardAction(String message) {
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), message);
        getActivity().onBackPressed();
    }

    @Override
    public void onFailurePaymentCard(String errorMessage) {

    }


    /**
     * The remaining ViewInteract callbacks are not used by this screen.
     */
    @Override
    public void onFailureDriverProfile(String errorMessage) {

    }

    @Override
    public void onSuccessDriverProfile(DriverProfile response) {

    }

    @Override
    public void onUpdateDriverData(String message) {

    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> vehicles) {

    }

    @Override
    public void onSuccessUpdateVehicles(String message) {

    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCards) {

    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCards) {

    }

    @Override
    public void onFailureDriverVehicles(String message) {

    }
}
