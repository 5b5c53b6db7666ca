/*
 * Fills the injected fields of fragments belonging to one activity. ActivityComponent's fragment
 * builder creates each instance with the app component, that activity component and the retained
 * component. inject checks the target against a fixed list of fragment classes. It pulls values
 * either from app-level providers or from the activity's cached providers. View model factory
 * lookups go to the owning activity component.
 */
package app.di;

import com.caltelin.driver.ui.dashboard.DashboardWebView;
import com.caltelin.driver.ui.dashboard.NewDashboardWebViewFragment;
import com.caltelin.driver.ui.home.HomeFragment;
import com.caltelin.driver.ui.chat.ChatFragment;
import com.squareup.moshi.Moshi;
import com.caltelin.driver.ui.home.OnlineTicker;
import com.caltelin.driver.di.user.UserComponentManager;
import com.caltelin.driver.data.remote.RemoteConfig;
import com.caltelin.driver.settings.AppSettings;
import com.caltelin.driver.ui.account.settings.DisplaySettingsFragment;
import com.caltelin.driver.ui.account.settings.SettingsFragment;
import account.profile.collectors.CollectorDetailInjector;
import account.profile.collectors.CollectorDialogInjector;
import account.profile.collectors.CollectorListInjector;
import account.profile.collectors.ProfileInjector;

import androidx.fragment.app.Fragment;

import com.caltelin.driver.data.repos.UserManager;
import com.caltelin.driver.ui.login.LoginFragment;
import com.caltelin.driver.ui.web.BaseWebFragment;

import app.bidding.BiddingInjector;
import app.bidding2.BidDetailInjector;
import app.bidding2.BidListInjector;
import app.booking.BookingInjector;
import app.chat.ChatInjector;
import app.home.flow.HomeInjector;
import app.login.LoginDialogInjector;
import app.login.LoginInjector;
import app.ongoing.coroutines.OngoingInjector;
import app.ui.binding.BindingInjector;

import booking.detail.tasks.TaskListInjector;

import dashboard.filechooser.FileChooserInjector;

import diagnostic.DiagnosticDetailInjector;
import diagnostic.DiagnosticDialogInjector;
import diagnostic.DiagnosticInjector;
import diagnostic.DiagnosticListInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import expense.ExpenseInjector;

import lanratro.LanraTroInjector;

import history.HistoryInjector;

import offers.OfferInjector;

import payments.PaymentListInjector;
import payments.PaymentSummaryComponent;

import profile.AccountProfileInjector;

import settings.SettingsInjector;

import upcoming.UpcomingDetailInjector;
import upcoming.UpcomingListInjector;

import vehicle.VehicleInjector;

import zone.ZoneListInjector;
import zone.ZoneMapInjector;

public final class FragmentComponent implements ZoneListInjector, ZoneMapInjector, VehicleInjector, PaymentSummaryComponent, PaymentListInjector, ProfileInjector, CollectorListInjector, CollectorDetailInjector, CollectorDialogInjector, DiagnosticInjector, DiagnosticListInjector, DiagnosticDetailInjector, DiagnosticDialogInjector, ExpenseInjector, BidListInjector, BidDetailInjector, BiddingInjector, TaskListInjector, BindingInjector, HistoryInjector, BookingInjector, OngoingInjector, OfferInjector, ChatInjector, FileChooserInjector, LanraTroInjector, HomeInjector, LoginInjector, LoginDialogInjector, SettingsInjector, UpcomingListInjector, UpcomingDetailInjector, AccountProfileInjector, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, GeneratedComponent {
    public final AppComponent appComponent;
    public final ActivityComponent activityComponent;
    /**
     * Holds the RetainedComponent that ActivityComponent's fragment builder passed in, the same
     * one its activity component was built on.
     */
    public final RetainedComponent bidFragmentCompanion;
    public final Fragment fragment;

    public FragmentComponent(AppComponent appComponent, ActivityComponent activityComponent, RetainedComponent bidFragmentCompanion, Fragment fragment) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        this.bidFragmentCompanion = bidFragmentCompanion;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity, so every fragment in it uses the activity's twenty view model
        // names; a new factory is still built on each call.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    /** Sets the injected fields of the fragment this component was built for. */
    public void inject(Fragment target) {
        // Each check is its own if rather than an else-if, so a fragment that is an instance of
        // several listed classes receives the fields of every match. A fragment that matches none,
        // or a null target, is left untouched because instanceof is false.
        if (target instanceof LoginFragment) {
            ((LoginFragment) target).userManager = (UserManager) appComponent.userManager.get();
        }
        if (target instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) target;
            home.userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
            // onlineTicker comes from the activity component's DoubleCheck, so every HomeFragment
            // of the same activity shares one OnlineTicker; how the appComponent providers share
            // their values is up to them.
            home.onlineTicker = (OnlineTicker) activityComponent.onlineTicker.get();
            home.remoteConfig = (RemoteConfig) appComponent.remoteConfig.get();
        }
        // Also one per activity. The first get forces the FragmentActivity cast, which throws
        // IllegalStateException if the host activity is not a FragmentActivity.
        if (target instanceof NewDashboardWebViewFragment) {
            ((NewDashboardWebViewFragment) target).dashboardWebView = (DashboardWebView) activityComponent.dashboardWebView.get();
        }
        if (target instanceof SettingsFragment) {
            ((SettingsFragment) target).remoteConfig = (RemoteConfig) appComponent.remoteConfig.get();
        }
        if (target instanceof DisplaySettingsFragment) {
            ((DisplaySettingsFragment) target).appSettings = (AppSettings) appComponent.appSettings.get();
        }
        if (target instanceof com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment) {
            ((com.caltelin.driver.ui.messages.PersistentMessageBottomDialogFragment) target).sessionManager = (com.caltelin.driver.settings.SessionManager) appComponent.sessionManager.get();
        }
        if (target instanceof ChatFragment) {
            ChatFragment chat = (ChatFragment) target;
            chat.moshi = (Moshi) appComponent.moshi.get();
            chat.userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
        }
        if (target instanceof com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment) {
            com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment ridePage = (com.caltelin.driver.ui.booking.ongoing.IxleMexWebViewFragment) target;
            ridePage.userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
            // connectivityLiveData() gives a new object on each call, unlike the
            // jobInProgressManager below, which the whole activity shares.
            ridePage.connectivityLiveData = activityComponent.connectivityLiveData();
            ridePage.jobInProgressManager = (com.caltelin.driver.di.booking.JobInProgressManager) activityComponent.jobInProgressManager.get();
            ridePage.moshi = (com.squareup.moshi.Moshi) appComponent.moshi.get();
        }
        if (target instanceof com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment) {
            com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment detail = (com.caltelin.driver.ui.booking.bid.detail.JobBidBookingDetailFragment) target;
            detail.userComponentManager = (UserComponentManager) appComponent.userComponentManager.get();
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // inject must run after attach for this fragment; each injection makes a new
            // IconGenerator.
            detail.iconGenerator = new com.google.maps.android.ui.IconGenerator(detail.requireContext());
        }
        // This check comes last, so a fragment that also matched an earlier branch setting
        // connectivityLiveData keeps the instance assigned here.
        if (target instanceof BaseWebFragment) {
            ((BaseWebFragment) target).connectivityLiveData = activityComponent.connectivityLiveData();
        }
    }
}
