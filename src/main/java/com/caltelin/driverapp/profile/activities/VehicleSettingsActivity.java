/*
 * Lists the vehicles assigned to the driver and lets the driver switch to one of them. onCreate
 * builds a profile presenter and a common presenter and fills the RecyclerView with the vehicle
 * adapter and a divider decoration. It then fetches the vehicles with the app's access token while
 * a progress view shows. Selecting a vehicle goes through the adapter's callback to a dialog
 * chosen by the driver's current status in the app's mobile state. After a successful update, the
 * adapter is redrawn and the initial mobile state is requested again, and its arrival redraws the
 * list once more.
 */
package com.caltelin.driverapp.profile.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.adapters.DividerItemDecorator;
import com.caltelin.driverapp.common.contract.CommonAPIContract;
import com.caltelin.driverapp.common.models.MobileState;
import com.caltelin.driverapp.common.models.locationparsing.GoogleAddressPredictions;
import com.caltelin.driverapp.common.models.placesId.GooglePlacesGeocoding;
import com.caltelin.driverapp.common.presenter.CommonPresenter;
import com.caltelin.driverapp.common.utils.CollectionUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.adapters.VehiclesListRecyclerAdapter;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class VehicleSettingsActivity extends BaseActivity implements ProfileAPIPresenter.ViewInteract, CommonPresenter.viewInteract, VehiclesListRecyclerAdapter.OnVehicleSelectedListener {

    @BindView(R.id.vehicle_list)
    RecyclerView mVehicleList;
    private ProfileAPIContract profileAPIContract;
    private CommonAPIContract commonAPIContract;
    private VehiclesListRecyclerAdapter mVehicleAdapter;

    /**
     * Shared callback for the two dialogs that only explain why a change is refused; each override
     * just calls the default implementation.
     */
    private final UIStyleUtils.DialogActionCallBacks mNoActionDialogCallback = new UIStyleUtils.DialogActionCallBacks() {
        @Override
        public void onAgreed() {
            super.onAgreed();
        }

        @Override
        public void onCanceled() {
            super.onCanceled();
        }

        @Override
        public void onDenied() {
            super.onDenied();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_settings);
        // Binding follows setContentView, so vehicle_list exists when the field is filled.
        ButterKnife.bind(this);
        // This activity receives callbacks from both presenters: vehicle results from the profile
        // presenter and the initial state from the common presenter.
        profileAPIContract = new ProfileAPIPresenter(this, this, getApplicationInstance());
        commonAPIContract = new CommonPresenter(this, this, getApplicationInstance());

        TextView txtLblVehicleSelectionTitle = findViewById(R.id.lbl_vehicle_selection_title);
        txtLblVehicleSelectionTitle.setTypeface(UIStyleUtils.setSemiBoldFontType(this));

        // The activity is passed as the adapter's OnVehicleSelectedListener, so a tapped row
        // arrives in onVehicleSelected.
        mVehicleAdapter = new VehiclesListRecyclerAdapter(getApplicationInstance(), this);
        final Drawable divider = ContextCompat.getDrawable(VehicleSettingsActivity.this, R.drawable.recycler_item_divider);
        final DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(divider);
        mVehicleList.addItemDecoration(dividerItemDecorator);
        mVehicleList.setAdapter(mVehicleAdapter);
        fetchVehicles();
    }

    @OnClick(R.id.close)
    void close() {
        finish();
    }

    private void fetchVehicles() {
        UIStyleUtils.getInstance().showProgressingView(this);
        // The result comes back through onSuccessGetVehicles or onFailureDriverVehicles, and each
        // hides the progress view.
        profileAPIContract.getDriverVehicles(getApplicationInstance().getAccessToken());
    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicles) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        // The list goes to the adapter before the empty check. A null or empty result therefore
        // still reaches the adapter, and then a banner says no vehicle is assigned.
        mVehicleAdapter.addNewVehicles(driverVehicles);
        if (CollectionUtils.isNullOrEmpty(driverVehicles)) {
            UIStyleUtils.showBannerToast(getApplicationContext(), getString(R.string.no_vehicle_assigned));
        }
    }

    @Override
    public void onVehicleSelected(DriverVehicle driverVehicle) {
        // Only the vehicle's id is carried forward to the update request.
        showVehicleUpdateConfirmationDialog(driverVehicle.getId());
    }

    private void showVehicleUpdateConfirmationDialog(String driverVehicleId) {
        try {
            // Status strings are compared exactly. A null mobile state or status throws before any
            // dialog is shown, and the catch only logs it.
            String driverStatus = getApplicationInstance().getMobileState().getDriverStatus();
            // "OnJob" and "Clearing" get the on-job refusal, "Available" and "OnBreak" get the
            // online refusal, and only any other status reaches the confirmation branch.
            if (driverStatus.equals("OnJob") || driverStatus.equals("Clearing")) {
                UIStyleUtils.showNotificationsAlertDialog(this, getString(R.string.update_not_allowed),
                        getString(R.string.vehicle_update_error_on_job),
                        getString(R.string.title_ok), "", mNoActionDialogCallback);
            } else if (driverStatus.equals("Available") || driverStatus.equals("OnBreak")) {
                UIStyleUtils.showNotificationsAlertDialog(this, getString(R.string.update_not_allowed),
                        getString(R.string.vehicle_update_error_online),
                        getString(R.string.title_ok), "", mNoActionDialogCallback);
            } else {
                // This is the only path that changes the vehicle. OK shows progress and sends the
                // chosen id, while cancel and deny keep the default behaviour.
                UIStyleUtils.DialogActionCallBacks mCallback = new UIStyleUtils.DialogActionCallBacks() {
                    @Override
                    public void onAgreed() {
                        super.onAgreed();
                        UIStyleUtils.getInstance().showProgressingView(VehicleSettingsActivity.this);
                        // A success comes back through onSuccessUpdateVehicles.
                        profileAPIContract.updateDriverVehicle(getApplicationInstance().getAccessToken(), driverVehicleId);
                    }

                    @Override
                    public void onCanceled() {
                        super.onCanceled();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                    }
                };
                UIStyleUtils.showNotificationsAlertDialog(this, getString(R.string.vehicle_update_confirm_title),
                        getString(R.string.vehicle_update_confirm_message),
                        getString(R.string.title_ok), "", mCallback);
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onSuccessUpdateVehicles(String updateResult) {
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), updateResult);
        // Redraws the rows without new data; the mobile state requested next triggers another
        // redraw in onSuccessInitialState.
        mVehicleAdapter.notifyDataSetChanged();
        // No progress view is shown for this request.
        commonAPIContract.getInitialState(getApplicationInstance().getAccessToken());
    }

    @Override
    public void onFailureDriverVehicles(String message) {
        // Shared failure path for vehicle requests: it hides the progress view and shows the
        // message as a banner.
        UIStyleUtils.getInstance().hideProgressingView(this);
        UIStyleUtils.showBannerToast(getApplicationContext(), message);
    }

    /**
     * This activity asks the common presenter only for the initial state, so the place prediction
     * and geocoding callbacks do nothing here.
     */
    @Override
    public void onGooglePredictionsFailure(String message) {

    }

    @Override
    public void onSuccessGooglePredictions(GoogleAddressPredictions googleAddressPredictions) {

    }

    @Override
    public void onSuccessInitialState(Response<MobileState> initialState) {
        mVehicleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureInitialState() {

    }

    @Override
    public void onSuccessGoogleGeoCoding(GooglePlacesGeocoding googlePlacesGeocoding) {

    }

    /**
     * The profile presenter is asked here only for vehicles and vehicle updates, so the profile
     * and payment card callbacks stay empty.
     */
    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {

    }

    @Override
    public void onFailureDriverProfile(String message) {

    }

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
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponses) {

    }

}
