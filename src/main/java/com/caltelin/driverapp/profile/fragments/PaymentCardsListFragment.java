/*
 * Shows the driver's registered payment cards in a vertical list and opens a detail screen for a
 * chosen card. When the view is created, init reads the saved login response JSON from shared
 * preferences, takes its access token, and asks the profile presenter for the cards while a
 * progress view is shown. The presenter answers through the ViewInteract callbacks:
 * onSuccessGetPaymentCard fills the RecyclerView and onFailurePaymentCard shows the message, and
 * either one hides the progress view. The adapter receives this fragment, and viewCardDetails is
 * the public way to show one card.
 */
package com.caltelin.driverapp.profile.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.common.adapters.DividerItemDecorator;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.adapters.PaymentCardsListRecyclerAdapter;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Fragment screen to show list of registered payment cards
 */
public class PaymentCardsListFragment extends BaseFragment implements ProfileAPIPresenter.ViewInteract {

    /**
     * The id comes from the com.fenvevo R class, not the app's own R, so the layout must contain a
     * view with that id or binding fails.
     */
    @BindView(com.fenvevo.R.id.label)
    TextView label;
    @BindView(R.id.payment_cards_list_recyclerView)
    RecyclerView cardsRecyclerView;

    Typeface semiBoldTypeFace;
    SharedPreferencesRepository mPreferencesRepository;

    /**
     * Set in init from the parsed login response and passed to getPaymentCards.
     */
    String accessToken;
    View view;
    Gson gson;
    LoginResponse loginResponseData;

    ProfileAPIContract profileAPIContract;
    DriverProfile driverProfile;
    Typeface mediumTypeFace;
    PaymentCardsListRecyclerAdapter cardsListRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field; ButterKnife binds label and cardsRecyclerView from this view, and init
        // must run after binding because it styles label.
        view = inflater.inflate(R.layout.fragment_payment_cards_list, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(getActivity());
        mediumTypeFace = UIStyleUtils.setMediumFontType(getActivity());
        label.setTypeface(semiBoldTypeFace);

        mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
        gson = new Gson();
        String value = mPreferencesRepository.getStringValue("login_response");
        // init needs a login response saved under "login_response": Gson returns null for a null
        // string, and the next line would then throw before any request is sent.
        loginResponseData = gson.fromJson(value, LoginResponse.class);
        accessToken = loginResponseData.getAccessToken();

        driverProfile = getApplicationInstance().getDriverProfile();
        profileAPIContract = new ProfileAPIPresenter(getActivity(), PaymentCardsListFragment.this, getApplicationInstance());

        // The progress view is shown before the request and is hidden again only in
        // onSuccessGetPaymentCard or onFailurePaymentCard.
        UIStyleUtils.getInstance().showProgressingView(getActivity());
        profileAPIContract.getPaymentCards(accessToken);
    }

    /**
     * Opens the detail screen for one card; the card goes into the arguments under the key
     * "paymentCards", so the detail fragment has to read it with that key.
     */
    public void viewCardDetails(PaymentCardsResponse cardDetails){
        try {
            Fragment serviceDetailsFragment = new PaymentCardDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("paymentCards",cardDetails);
            serviceDetailsFragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The container id also comes from the com.fenvevo R class, and the tag is the
            // fragment's simple class name.
            transaction.replace(com.fenvevo.R.id.fragment_container, serviceDetailsFragment, serviceDetailsFragment.getClass().getSimpleName());
            // With addToBackStack, pressing back pops the detail fragment and shows this list
            // again; any exception here, such as a detached activity, is only logged.
            transaction.addToBackStack(null).commit();
        }catch (Exception e){
            Timber.i(e);
        }
    }

    @Override
    public void onSuccessDriverProfile(DriverProfile driverProfile) {
        // not implemented here
    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicles) {
        // not implemented here
    }

    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponses) {
        try {
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
            // A null or empty list only hides the progress view: no adapter is set, so the list
            // stays blank and no message is shown. The cast below needs an ArrayList; any other
            // List type throws, and the catch logs it as a warning.
            if(paymentCardsResponses!=null && paymentCardsResponses.size()>0) {
                //Setting up adapter to recycler view i.e, listing all payment cards
                cardsListRecyclerAdapter = new PaymentCardsListRecyclerAdapter(getActivity(),
                        (ArrayList<PaymentCardsResponse>) paymentCardsResponses, PaymentCardsListFragment.this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                cardsRecyclerView.setLayoutManager(mLayoutManager);

                //Item divider
                DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(
                        ContextCompat.getDrawable(getActivity(),
                                R.drawable.recycler_item_divider));
                cardsRecyclerView.addItemDecoration(dividerItemDecoration);
                cardsRecyclerView.setAdapter(cardsListRecyclerAdapter);
            }
        }catch (Exception e){
            Timber.w(e);
        }
    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse paymentCardsResponse) {
        // not implemented here
    }

    @Override
    public void onSuccessUpdateVehicles(String message) {
        // not implemented here
    }

    @Override
    public void onFailureDriverProfile(String message) {
        // not implemented here
    }

    @Override
    public void onFailureDriverVehicles(String message) {
        // not implemented here
    }

    @Override
    public void onFailurePaymentCard(String message) {
        // Hides the progress view started in init and shows the presenter's message as a banner.
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), message);
    }

    @Override
    public void onUpdateDriverData(String message) {
        // not implemented here
    }

    @Override
    public void onSuccessCardAction(String message) {
        // not implemented here
    }
}
