/*
 * Hosts one profile detail screen, chosen by the string extra under the key "intent":
 * "personal_info", "account_info" and "cards_info" each put a matching fragment into the fragment
 * container. The activity binds views, makes the system bars transparent and keeps the soft
 * keyboard hidden. Both the system back action and a tap on the navigation layout go through
 * onBackPressed. That method pops the fragment back stack only when the visible top fragment is a
 * password change, add-card web or card details fragment; any other top fragment, or none, ends
 * the activity.
 */
package com.caltelin.driverapp.profile.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltelin.driverapp.common.activities.BaseActivity;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.profile.fragments.AccountInfoFragment;
import com.caltelin.driverapp.profile.fragments.AddCardWebFragment;
import com.caltelin.driverapp.profile.fragments.ChangePasswordFragment;
import com.caltelin.driverapp.profile.fragments.PaymentCardDetailsFragment;
import com.caltelin.driverapp.profile.fragments.PaymentCardsListFragment;
import com.caltelin.driverapp.profile.fragments.PersonalInfoFragment;
import com.excel.cab9.driversapp.R;

public class ProfileDetailsActivity extends BaseActivity {

    /**
     * Handle returned by ButterKnife.bind in onCreate and used in onDestroy to clear the bindings.
     */
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        // Binding must follow setContentView, because it looks up views in the inflated layout.
        mUnBinder = ButterKnife.bind(this);
        getApplicationInstance().getUtilsClassInstance().transparentStatusAndNavigation(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Sends the on-screen navigation tap through the same fragment-aware logic as the system
        // back key.
        findViewById(R.id.navigation_layout).setOnClickListener(view -> onBackPressed());
        init();
    }

    void init() {
        TextView txtLblUserProfile = findViewById(R.id.lbl_profile);
        txtLblUserProfile.setTypeface(UIStyleUtils.setSemiBoldFontType(this));

        android.os.Bundle extras = getIntent().getExtras();
        // Fragments restored after recreation stay in the container; a new one is added only when
        // the container is empty.
        if (extras != null && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // A value other than the three cases below matches nothing, so the container stays
            // empty and back simply finishes.
            String fragment = extras.getString("intent");

            switch (fragment) {
                case "personal_info":
                    PersonalInfoFragment mPersonalInfoFragment = new PersonalInfoFragment();
                    // The fragment's simple class name is used as its tag. Because this first
                    // fragment is also added to the back stack, back on any of the three start
                    // fragments reaches the else branch of onBackPressed and finishes instead of
                    // leaving an empty container.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mPersonalInfoFragment,
                            mPersonalInfoFragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    break;
                case "account_info":
                    AccountInfoFragment mAccountInfoFragment = new AccountInfoFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mAccountInfoFragment,
                            mAccountInfoFragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    break;
                case "cards_info":
                    PaymentCardsListFragment mPaymentFragment = new PaymentCardsListFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mPaymentFragment,
                            mPaymentFragment.getClass().getSimpleName()).addToBackStack(null).commit();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the view references bound in onCreate.
        mUnBinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // isVisible keeps a fragment that is attached but hidden from being popped; in that case
        // back falls through to finish().
        if ((topFragment instanceof ChangePasswordFragment) && topFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if ((topFragment instanceof AddCardWebFragment) && topFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else if ((topFragment instanceof PaymentCardDetailsFragment) && topFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Reached for the three start fragments added in init and for an empty container.
            finish();
        }
    }

}
