/*
 * Shows the signed-in driver's account details (user name, email, saved password, bank details and
 * driver tags) and lets the driver edit the email and each bank field. onResume fills the views
 * from the stored login response and the application's driver profile. The email edit runs as a
 * small state machine keyed on the text of its label ("Edit", "Cancel", "Save"), kept in step by a
 * text watcher, and ends in a presenter call whose reply arrives in onUpdateDriverData. Each bank
 * field toggles between Edit and Save; a changed value is written to the application profile,
 * posted by a background task, and on success the profile is reloaded through the presenter.
 */
package com.caltelin.driverapp.profile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.auth.models.LoginResponse;
import com.caltelin.driverapp.bookings.models.BookingTags;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.models.Result;
import com.caltelin.driverapp.common.utils.CollectionUtils;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.RecyclerViewGridSpacing;
import com.caltelin.driverapp.common.utils.SharedPreferencesRepository;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.caltelin.driverapp.profile.api.ProfileAPIInterface;
import com.caltelin.driverapp.profile.contract.ProfileAPIContract;
import com.caltelin.driverapp.profile.models.DriverProfile;
import com.caltelin.driverapp.profile.models.DriverVehicle;
import com.caltelin.driverapp.profile.models.PaymentCardsResponse;
import com.caltelin.driverapp.profile.models.UpdateParams;
import com.caltelin.driverapp.profile.presenter.ProfileAPIPresenter;
import com.excel.cab9.driversapp.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Implements the presenter's view callbacks, but only the profile-loaded and driver-data-update
 * callbacks change anything here; the others are empty.
 */
public class AccountInfoFragment extends BaseFragment implements ProfileAPIPresenter.ViewInteract {

    /**
     * Butter Knife fills these view fields in onCreateView and clears them on unbind in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.txt_UName)
    TextView txtUName;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.lbl_edit_email)
    TextView txtEdit;
    @BindView(R.id.txt_bank_name)
    EditText txtBankName;
    @BindView(R.id.txt_bank_sort_code)
    EditText txtBankSortCode;
    @BindView(R.id.txt_bank_account_number)
    EditText txtBankAccountNumber;
    @BindView(R.id.lbl_edit_bank_name)
    TextView lblEditBankName;
    @BindView(R.id.lbl_edit_bank_sort_code)
    TextView lblEditBankSortCode;
    @BindView(R.id.lbl_edit_bank_account_number)
    TextView lblEditBankAccountName;

    @BindView(R.id.lbl_empty_driver_tags)
    TextView lblEmptyTags;
    @BindView(R.id.driver_tag_list)
    RecyclerView driverTagList;

    /**
     * Local snapshot of the driver profile, taken in onResume and replaced by
     * onSuccessDriverProfile and onUpdateDriverData; updateEmail returns early while it is still
     * null.
     */
    private DriverProfile driverProfile;
    private SharedPreferencesRepository mPreferencesRepository;
    /**
     * accessToken is read once per view creation and used both for presenter calls and as the
     * bearer value in UpdateBankDetailTask; newEmailID keeps the address last sent so the update
     * reply can display it.
     */
    String accessToken, newEmailID;
    private Gson mGson;
    private Unbinder mUnBinder;
    private ProfileAPIContract mProfileApiContract;
    private TagAdapter mTagAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGson = new Gson();
        mPreferencesRepository = getApplicationInstance().getSharedPrefsInstance();
        // The presenter is created in onCreate with this fragment as its callback target, before
        // any view exists, so it survives view recreation within the same fragment instance.
        mProfileApiContract = new ProfileAPIPresenter(getActivity(), this, getApplicationInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_info, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnBinder = ButterKnife.bind(this, rootView);

        // Semi-bold is used for section titles, edit labels and the shown values; regular is used
        // only for the field captions.
        Typeface regularTypeface = UIStyleUtils.setRegularFontType(requireActivity());
        Typeface semiBoldTypeface = UIStyleUtils.setSemiBoldFontType(requireActivity());
        ((TextView) rootView.findViewById(R.id.lbl_bank_info_title)).setTypeface(semiBoldTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_account_info_title)).setTypeface(semiBoldTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_driver_tags_title)).setTypeface(semiBoldTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_change_password)).setTypeface(semiBoldTypeface);
        lblEditBankName.setTypeface(semiBoldTypeface);
        lblEditBankSortCode.setTypeface(semiBoldTypeface);
        lblEditBankAccountName.setTypeface(semiBoldTypeface);
        lblEmptyTags.setTypeface(semiBoldTypeface);
        txtEdit.setTypeface(semiBoldTypeface);

        ((TextView) rootView.findViewById(R.id.lbl_bank_name_label)).setTypeface(regularTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_bank_sort_code_label)).setTypeface(regularTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_bank_account_number_label)).setTypeface(regularTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_username_label)).setTypeface(regularTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_email_label)).setTypeface(regularTypeface);
        ((TextView) rootView.findViewById(R.id.lbl_password_label)).setTypeface(regularTypeface);
        txtBankName.setTypeface(semiBoldTypeface);
        txtBankSortCode.setTypeface(semiBoldTypeface);
        txtBankAccountNumber.setTypeface(semiBoldTypeface);
        txtUName.setTypeface(semiBoldTypeface);
        editEmail.setTypeface(semiBoldTypeface);
        editPassword.setTypeface(semiBoldTypeface);
        txtEmail.setTypeface(semiBoldTypeface);

        // The adapter starts with an empty list so the tag list shows zero items until onResume
        // supplies the profile's tags; the flexbox manager lays the tag chips out in rows from the
        // left edge.
        mTagAdapter = new TagAdapter(Collections.emptyList());
        RecyclerViewGridSpacing itemDecoration = new RecyclerViewGridSpacing(requireContext(), R.dimen.common_margin_half);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(requireContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        driverTagList.setLayoutManager(flexboxLayoutManager);
        driverTagList.addItemDecoration(itemDecoration);
        driverTagList.setAdapter(mTagAdapter);

        accessToken = getApplicationInstance().getAccessToken();
        // Attaches the email text watcher once per view; each new view gets its own watcher.
        clickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The user name comes from the login response stored as JSON in shared preferences,
            // while the email, bank data and tags come from the application's profile object.
            String jsonResponse = mPreferencesRepository.getStringValue("login_response");
            LoginResponse driverInfo = mGson.fromJson(jsonResponse, LoginResponse.class);
            driverProfile = getApplicationInstance().getDriverProfile();
            // Without a loaded profile the views keep whatever they showed before, and
            // updateBankingDetailUI is never reached with a null profile.
            if (driverProfile == null) {
                return;
            }
            txtUName.setText(driverInfo.getUserName());
            txtEmail.setText(driverProfile.getEmail());
            // The password field is filled only when a non-empty stored password exists; otherwise
            // it keeps its current text.
            if (!mPreferencesRepository.getStringValue("password").equals("")) {
                editPassword.setText(mPreferencesRepository.getStringValue("password"));
            }

            updateBankingDetailUI();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, which is why onUpdateDriverData checks txtEmail
        // for null before touching views.
        mUnBinder.unbind();
        super.onDestroyView();
    }

    /**
     * Copies the three bank values into their fields and shows either the tag list or the
     * empty-tags label. For example, a profile with a null or empty tag list shows the label,
     * hides the list and resets the adapter to an empty list, so tags from an earlier resume do
     * not linger.
     */
    private void updateBankingDetailUI() {
        txtBankName.setText(driverProfile.getBankName());
        txtBankSortCode.setText(driverProfile.getBankSortCode());
        txtBankAccountNumber.setText(driverProfile.getBankAC());

        boolean hasTags = !CollectionUtils.isNullOrEmpty(driverProfile.getDriverTags());
        ViewUtils.visibility(lblEmptyTags, !hasTags);
        ViewUtils.visibility(driverTagList, hasTags);
        if (hasTags) {
            mTagAdapter.addNewTags(driverProfile.getDriverTags());
        } else {
            mTagAdapter.addNewTags(Collections.emptyList());
        }
    }

    void clickListeners() {
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // If driverProfile is still null, getEmail throws, the catch below only logs
                    // it, and the label stays as it was.
                    if (editable.length() != 0 && !editable.toString().equals(driverProfile.getEmail())) {
                        txtEdit.setText("Save");
                    } else {
                        txtEdit.setText("Cancel");
                    }
                } catch (Exception e) {
                    Timber.i(e);
                }
            }
        });
    }

    /**
     * Acts on the current label text: Edit opens the editable field, Cancel restores the read-only
     * address, and Save closes the editor and validates. Any other label text does nothing.
     */
    @OnClick(R.id.lbl_edit_email)
    void updateEmail() {
        try {
            if (driverProfile == null)
                return;

            if (txtEdit.getText().toString().equals("Edit")) {
                if (editEmail.getText().toString().equals(driverProfile.getMobile())) {
                    txtEdit.setText("Cancel");
                } else {
                    txtEdit.setText("Save");
                }
                // The read-only text is swapped for the editable field, which is filled, focused
                // and given the forced soft keyboard. The setText on the editable field fires the
                // watcher after the label was set above, so with the profile address in the field
                // the label ends up as Cancel.
                txtEmail.setVisibility(View.GONE);
                editEmail.setVisibility(View.VISIBLE);
                editEmail.setFocusable(true);
                editEmail.setText(driverProfile.getEmail());
                editEmail.requestFocus();
                editEmail.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editEmail, InputMethodManager.SHOW_FORCED);

            } else if (txtEdit.getText().toString().equals("Cancel")) {
                txtEdit.setText("Edit");
                txtEmail.setVisibility(View.VISIBLE);
                editEmail.setVisibility(View.GONE);
                // Cancelling discards the typed text by showing the profile's address again.
                txtEmail.setText(driverProfile.getEmail());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);
            } else if (txtEdit.getText().toString().equals("Save")) {
                txtEdit.setText("Edit");
                txtEmail.setVisibility(View.VISIBLE);
                editEmail.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editEmail.getWindowToken(), 0);
                // Validation runs after the editor is hidden and the label is reset, so an invalid
                // address only produces a toast; the typed text is still in the hidden field.
                validateEmail();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Replaces the current container fragment with the password screen and adds the transaction to
     * the back stack, so Back returns here. The tag is the class's simple name.
     */
    @OnClick(R.id.lbl_change_password)
    void changePassword() {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        //Push Fragment
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(com.fenvevo.R.id.fragment_container, changePasswordFragment, changePasswordFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    /**
     * The label toggles between the edit and save strings. On save, a request is made only when
     * the typed value differs from the profile's; Objects.equals also handles a null profile
     * value, so a null bank name against an empty field still counts as a change. Offline, the
     * field is reverted and a toast shown; in every save case the label returns to Edit and all
     * bank fields are locked.
     */
    @OnClick(R.id.lbl_edit_bank_name)
    void updateBankName(TextView textView) {
        if (textView.getText().toString().equals(getString(R.string.action_edit))) {
            textView.setText(R.string.action_save);
            enableEditOnBankField(R.id.txt_bank_name);
            ViewUtils.showSoftKeyboard(requireContext(), txtBankName);
        } else {
            String newBankName = txtBankName.getText().toString();
            if (!Objects.equals(driverProfile.getBankName(), newBankName)) {
                if (FunctionUtils.isInternetConnected(getApplicationInstance())) {
                    // The application profile is updated before the request result is known, and
                    // the map sends only the changed key.
                    getApplicationInstance().getDriverProfile().setBankName(newBankName);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BankName", newBankName);
                    UpdateParams updateParams = new UpdateParams(params);
                    new UpdateBankDetailTask(this).execute(updateParams);
                } else {
                    txtBankName.setText(driverProfile.getBankName());
                    UIStyleUtils.showBannerToast(getApplicationInstance(), getString(R.string.no_internet_message));
                }
            }
            textView.setText(R.string.action_edit);
            disableEditOnBankField();
        }

    }

    /**
     * Same flow as updateBankName, but for the sort code under the BankSortCode key.
     */
    @OnClick(R.id.lbl_edit_bank_sort_code)
    void updateBankSortCode(TextView textView) {
        if (textView.getText().toString().equals(getString(R.string.action_edit))) {
            textView.setText(R.string.action_save);
            enableEditOnBankField(R.id.txt_bank_sort_code);
            ViewUtils.showSoftKeyboard(requireContext(), txtBankSortCode);
        } else {
            String newSortCode = txtBankSortCode.getText().toString();
            if (!Objects.equals(driverProfile.getBankSortCode(), newSortCode)) {
                if (FunctionUtils.isInternetConnected(getApplicationInstance())) {
                    getApplicationInstance().getDriverProfile().setBankSortCode(newSortCode);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BankSortCode", newSortCode);
                    UpdateParams updateParams = new UpdateParams(params);
                    new UpdateBankDetailTask(this).execute(updateParams);
                } else {
                    txtBankSortCode.setText(driverProfile.getBankSortCode());
                    UIStyleUtils.showBannerToast(getApplicationInstance(), getString(R.string.no_internet_message));
                }
            }
            textView.setText(R.string.action_edit);
            disableEditOnBankField();
        }
    }

    /**
     * Same flow as updateBankName, but for the account number under the BankAC key.
     */
    @OnClick(R.id.lbl_edit_bank_account_number)
    void updateBankAccountNumber(TextView textView) {
        if (textView.getText().toString().equals(getString(R.string.action_edit))) {
            textView.setText(R.string.action_save);
            enableEditOnBankField(R.id.txt_bank_account_number);
            ViewUtils.showSoftKeyboard(requireContext(), txtBankAccountNumber);
        } else {
            String newAccountNumber = txtBankAccountNumber.getText().toString();
            if (!Objects.equals(driverProfile.getBankAC(), newAccountNumber)) {
                if (FunctionUtils.isInternetConnected(getApplicationInstance())) {
                    getApplicationInstance().getDriverProfile().setBankAC(newAccountNumber);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("BankAC", newAccountNumber);
                    UpdateParams updateParams = new UpdateParams(params);
                    new UpdateBankDetailTask(this).execute(updateParams);
                } else {
                    txtBankAccountNumber.setText(driverProfile.getBankAC());
                    UIStyleUtils.showBannerToast(getApplicationInstance(), getString(R.string.no_internet_message));
                }
            }
            textView.setText(R.string.action_edit);
            disableEditOnBankField();
        }
    }

    /**
     * Enables only the field matching viewId and its own edit label, and disables the other two
     * labels, so only one bank field can be in edit mode at a time. For example,
     * R.id.txt_bank_sort_code enables just the sort-code field and its label. The cursor is then
     * moved to the end of the enabled field.
     */
    private void enableEditOnBankField(@IdRes int viewId) {
        txtBankName.setEnabled(viewId == R.id.txt_bank_name);
        txtBankSortCode.setEnabled(viewId == R.id.txt_bank_sort_code);
        txtBankAccountNumber.setEnabled(viewId == R.id.txt_bank_account_number);
        lblEditBankName.setEnabled(viewId == R.id.txt_bank_name);
        lblEditBankSortCode.setEnabled(viewId == R.id.txt_bank_sort_code);
        lblEditBankAccountName.setEnabled(viewId == R.id.txt_bank_account_number);

        // Set the cursor position at the end of the text
        if (txtBankName.isEnabled()) {
            txtBankName.setSelection(txtBankName.length());
        } else if (txtBankSortCode.isEnabled()) {
            txtBankSortCode.setSelection(txtBankSortCode.length());
        } else if (txtBankAccountNumber.isEnabled()) {
            txtBankAccountNumber.setSelection(txtBankAccountNumber.length());
        }
    }

    /**
     * Locks all three fields and re-enables all three edit labels, returning the section to its
     * idle state.
     */
    private void disableEditOnBankField() {
        txtBankName.setEnabled(false);
        txtBankSortCode.setEnabled(false);
        txtBankAccountNumber.setEnabled(false);
        lblEditBankName.setEnabled(true);
        lblEditBankSortCode.setEnabled(true);
        lblEditBankAccountName.setEnabled(true);
    }

    void validateEmail() {
        try {
            // The whole text must match Android's EMAIL_ADDRESS pattern; a partial match is not
            // enough.
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
                updateEmailID();
            } else {
                UIStyleUtils.showBannerToast(getActivity(), getString(R.string.enter_valid_email_id));
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    void updateEmailID() {
        try {
            // The progress view shown here is hidden in onUpdateDriverData. The current mobile
            // number is sent unchanged with the "email" type, and newEmailID is stored before the
            // request so the reply can show it.
            UIStyleUtils.getInstance().showProgressingView(getActivity());
            newEmailID = editEmail.getText().toString();
            String mobileValue = driverProfile.getMobile();
            mProfileApiContract.updateMobileAndEmail(accessToken, mobileValue, editEmail.getText().toString(), "email");
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    @Override
    public void onSuccessDriverProfile(DriverProfile response) {
        // Replaces only the local snapshot without refreshing any view; after a bank update this
        // is reached through updateProfileDetail's reload.
        driverProfile = response;
    }

    /**
     * No-op: a failed profile load gives no feedback on this screen.
     */
    @Override
    public void onFailureDriverProfile(String error) {

    }

    @Override
    public void onSuccessGetVehicles(List<DriverVehicle> driverVehicles) {

    }

    @Override
    public void onFailureDriverVehicles(String error) {

    }

    @Override
    public void onUpdateDriverData(String message) {
        // Progress is hidden and the message shown before the view check, so the user gets
        // feedback even when the views are already unbound.
        UIStyleUtils.getInstance().hideProgressingView(getActivity());
        UIStyleUtils.showBannerToast(getActivity(), message);
        if (txtEmail == null)
            return;
        // The reply is treated as completing the email edit: newEmailID is shown in both fields.
        // The label is set to Edit last because editEmail.setText fires the watcher, which would
        // otherwise leave Save or Cancel.
        driverProfile = getApplicationInstance().getDriverProfile();
        txtEmail.setText(newEmailID);
        editEmail.setText(newEmailID);
        txtEmail.setVisibility(View.VISIBLE);
        editEmail.setVisibility(View.GONE);
        txtEdit.setText("Edit");
    }


    /**
     * No-op: payment-card, card-action and vehicle-update callbacks from the presenter are not
     * used by this screen.
     */
    @Override
    public void onSuccessGetPaymentCard(List<PaymentCardsResponse> paymentCardsResponse) {

    }

    @Override
    public void onSuccessPaymentCardAdd(PaymentCardsResponse response) {

    }


    @Override
    public void onSuccessCardAction(String msg) {

    }

    @Override
    public void onFailurePaymentCard(String msg) {

    }

    @Override
    public void onSuccessUpdateVehicles(String message) {

    }

    /**
     * Static nested task that holds the fragment only weakly, so a running request does not keep
     * it alive. The API service is obtained in the constructor, on the calling thread, while the
     * fragment is still reachable.
     */
    private static final class UpdateBankDetailTask extends AsyncTask<UpdateParams, Void, Result<Boolean>> {
        private final WeakReference<AccountInfoFragment> uiContext;
        private final ProfileAPIInterface apiService;

        UpdateBankDetailTask(AccountInfoFragment uiContext) {
            this.uiContext = new WeakReference<>(uiContext);
            this.apiService = uiContext.getApplicationInstance().getRetrofitInstance(ProfileAPIInterface.class);
        }

        @Override
        protected Result<Boolean> doInBackground(UpdateParams... updateParams) {
            try {
                UpdateParams params = updateParams[0];
                // Only the first parameter is sent. The synchronous call gives success(true) for
                // an HTTP success code and success(false) otherwise. Any exception becomes an
                // error result, including the null dereference if the fragment was collected
                // before this line reads the token.
                return Result.success(apiService.updateDriverProfile("Bearer " + uiContext.get().accessToken, params.params).execute().isSuccessful());
            } catch (Exception error) {
                return Result.error(error);
            }
        }

        @Override
        protected void onPostExecute(Result<Boolean> result) {
            super.onPostExecute(result);
            // The weak reference lets the fragment be collected while the request runs; get() then
            // returns null, so the result is delivered only while the fragment is still reachable.
            AccountInfoFragment fragment = uiContext.get();
            if (fragment != null) {
                fragment.updateProfileDetail(result);
            }
        }
    }

    /**
     * On success the profile is fetched again, and the new copy arrives in onSuccessDriverProfile;
     * otherwise a toast is shown through the application context, which does not need an attached
     * activity.
     */
    private void updateProfileDetail(Result<Boolean> result) {
        if (result.isSuccess()) {
            mProfileApiContract.getDriverProfile(accessToken);
        } else {
            UIStyleUtils.showBannerToast(getApplicationInstance(), "An error occurred while updating the bank information.");
        }
    }

    /**
     * Holds the list by reference and replaces it wholesale; notifyDataSetChanged then rebinds
     * every visible tag.
     */
    private static final class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
        private List<BookingTags> mTags;

        TagAdapter(List<BookingTags> tags) {
            mTags = tags;
        }

        void addNewTags(List<BookingTags> tags) {
            this.mTags = tags;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item's root view is the tag TextView itself, which the ViewHolder relies on.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_tag, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Binds only the tag's name; position is always within mTags because getItemCount
            // reads the same list.
            holder.lblDriverTag.setText(mTags.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return mTags.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView lblDriverTag;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cast needs item_driver_tag's root to be a TextView. The font is set once
                // when a holder is created, not on each bind.
                lblDriverTag = (TextView) itemView;
                lblDriverTag.setTypeface(UIStyleUtils.setSemiBoldFontType(itemView.getContext()));
            }
        }
    }
}
