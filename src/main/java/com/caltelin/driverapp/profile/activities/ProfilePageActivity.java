/*
 * Shows the driver's profile summary (name, call sign and avatar) plus menu rows that open detail
 * screens. On creation it applies fonts and reads the stored login response JSON from shared
 * preferences to get the access token. It then shows a progress view and asks ProfileAPIPresenter
 * for the driver profile. The result comes back through onSuccessDriverProfile or
 * onFailureDriverProfile, and both hide the progress view. The personal and account rows start
 * ProfileDetailsActivity with an "intent" extra that names the fragment to show, and the about row
 * starts WebViewActivity.
 */
package com.caltelin.driverapp.profile.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.activities.WebViewActivity;
import com.caltelin.driverapp.common.utils.CircleTransform;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class ProfilePageActivity extends BaseActivity implements ProfileAPIPresenter.ViewInteract {

    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreate and set back to null by
     * unbind in onDestroy, so they hold views only between those two calls.
     */
    @BindView(R.id.lbl_profile)
    TextView lblProfile;

    @BindView(R.id.txt_userName)
    TextView txtUserName;

    @BindView(R.id.txt_vehicleId)
    TextView txtVehicleId;

    @BindView(R.id.imageView_avatar)
    ImageView imageViewAvatar;

    @BindView(R.id.label_information)
    TextView labelInformation;

    @BindView(R.id.txt_personal_info)
    TextView txtPersonalInfo;

    @BindView(R.id.txt_account_info)
    TextView txtAccountInfo;

    @BindView(R.id.txt_about)
    TextView txtAbout;

    @BindView(R.id.textView_profileImg)
    TextView textProfileImage;

    @BindView(R.id.img_back)
    ImageView navigationImg;

    @BindView(R.id.personal_info_img)
    ImageView personalInfoImg;

    @BindView(R.id.account_info_img)
    ImageView accountInfoImg;

    @BindView(R.id.about_img)
    ImageView aboutImg;

    @BindView(R.id.basic_info_layout)
    RelativeLayout basicInfoLayout;

    @BindView(R.id.info_card_view)
    CardView infoCardView;


    /**
     * Font faces loaded once in init and reused across the labels.
     */
    Typeface regTypeFace;
    Typeface semiBoldTypeFace;
    Typeface mediumTypeFace;
    ProfileAPIContract profileAPIContract;
    String accessToken;
    SharedPreferencesRepository mPreferencesRepository;
    Gson gson;
    /**
     * Login data parsed in init; its name supplies the initial letter shown when no avatar image
     * is available.
     */
    LoginResponse loginResponseData;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        unbinder = ButterKnife.bind(this);
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
        init();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void init() {
        regTypeFace = UIStyleUtils.setRegularFontType(this);
        mediumTypeFace = UIStyleUtils.setMediumFontType(this);
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(this);
        lblProfile.setTypeface(semiBoldTypeFace);
        txtUserName.setTypeface(semiBoldTypeFace);
        txtVehicleId.setTypeface(regTypeFace);
        labelInformation.setTypeface(regTypeFace);
        txtPersonalInfo.setTypeface(mediumTypeFace);
        txtAccountInfo.setTypeface(mediumTypeFace);
        txtAbout.setTypeface(mediumTypeFace);

        mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
        gson = new Gson();

        // The login response is stored as JSON under "login_response", and Gson maps it back to
        // LoginResponse to read the access token.
        String loginResponse = mPreferencesRepository.getStringValue("login_response");
        loginResponseData = gson.fromJson(loginResponse, LoginResponse.class);
        accessToken = loginResponseData.getAccessToken();
        // The progress view shown here is hidden by whichever profile callback runs.
        UIStyleUtils.getInstance().showProgressingView(this);
        // This activity receives the presenter's ViewInteract callbacks.
        profileAPIContract = new ProfileAPIPresenter(this, this, getApplicationInstance());
        profileAPIContract.getDriverProfile(accessToken);
    }

    @OnClick(R.id.img_back)
    void goBack() {
        finish();
        // Runs after finish() so the closing transition uses these animations.
        overridePendingTransition(R.anim.exit, R.anim.enter);
    }

    @OnClick(R.id.personal_info_layout)
    void openPersonalInfoScreen() {
        // Logs the menu name before opening the screen.
        getCab9Analytics().logSettingsMenuSelectedEvent("PersonalInfo");
        Intent mIntent = new Intent(this, ProfileDetailsActivity.class);
        // The value must match a case in ProfileDetailsActivity's switch ("personal_info" here),
        // or that activity shows an empty container.
        mIntent.putExtra("intent", "personal_info");
        startActivity(mIntent);
    }

    @OnClick(R.id.account_info_layout)
    void openAccountInfoScreen() {
        getCab9Analytics().logSettingsMenuSelectedEvent("AccountInfo");
        Intent mIntent = new Intent(this, ProfileDetailsActivity.class);
        mIntent.putExtra("intent", "account_info");
        startActivity(mIntent);
    }

    @OnClick(R.id.about_layout)
    void openAboutScreen() {
        getCab9Analytics().logSettingsMenuSelectedEvent("About");
        Intent mIntent = new Intent(this, WebViewActivity.class);
        // Uses the same "intent" key as the detail screens, with the value "about".
        mIntent.putExtra("intent", "about");
        startActivity(mIntent);
    }

    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {
        // Any exception thrown while filling the views is logged at info level through Timber, and
        // the rest of the update is skipped.
        try {
            UIStyleUtils.getInstance().hideProgressingView(this);
            txtUserName.setText(driverProfile.getFirstname() + " " + driverProfile.getSurname());
            txtVehicleId.setText(driverProfile.getCallsign());
            // A null or empty URL falls back to the initial-letter placeholder in the else branch.
            if (driverProfile.getImageUrl() != null && !driverProfile.getImageUrl().equals("")) {
                textProfileImage.setVisibility(View.GONE);
                imageViewAvatar.setVisibility(View.VISIBLE);
                // resize(300, 0) sets a width of 300 pixels and passes 0 as the height, so Picasso
                // scales the height to keep the aspect ratio before CircleTransform is applied.
                Picasso.get().
                        load(driverProfile.getImageUrl())
                        .resize(300, 0)
                        .transform(new CircleTransform())
                        .into(imageViewAvatar);
            } else {
                // Uses the first character of the login name, so "Sam" gives "S". An empty name
                // makes charAt(0) throw, and the catch below handles it.
                String firstName = String.valueOf(loginResponseData.getName().charAt(0));
                textProfileImage.setVisibility(View.VISIBLE);
                textProfileImage.setText(firstName);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onFailureDriverProfile(String message) {
        try {
            UIStyleUtils.getInstance().hideProgressingView(this);
            // Shows the failure message, then falls back to the same initial-letter placeholder as
            // a profile without an image.
            UIStyleUtils.showBannerToast(getApplicationContext(), message);
            String firstName = String.valueOf(loginResponseData.getName().charAt(0));
            textProfileImage.setVisibility(View.VISIBLE);
            textProfileImage.setText(firstName);
        } catch (Exception e) {
            Timber.i(e);
        }

    }

    /**
     * This activity asks the presenter only for the profile, so this and the callbacks below do
     * nothing here.
     */
    @Override
    public void onUpdateDriverData(String message) {

    }

    @Override
    public void onFailurePaymentCard(String message) {

    }

    @Override
    public void onSuccessCardAction(String message) {

    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponses) {

    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicles) {
    }

    @Override
    public void onSuccessUpdateVehicles(String updateResult) {
    }

    @Override
    public void onFailureDriverVehicles(String message) {
    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponses) {

    }
}
