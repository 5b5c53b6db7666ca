/*
 * Lists job-pool bookings in five categories (nearby, recent, new, bidded, archived) in one
 * RecyclerView, swapping among five per-category adapters. Tabs, the date strip, pull-to-refresh,
 * scrolling to the bottom and local broadcasts all lead to fetch methods that call the presenter.
 * The presenter answers through the ViewInteract callbacks, which merge each page by booking id,
 * advance pageNo and pick the list, empty or no-internet layout. Confirmed card swipes bid,
 * archive or re-bid, and each success removes the card. mSelectedJobPoolCategory, pageNo,
 * isLoadMoreRequired and isFilteredApplied are shared by all of these paths.
 */
package com.caltelin.driverapp.bookings.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltelin.driverapp.bookings.activities.JobPoolDetailsActivity;
import com.caltelin.driverapp.bookings.adapters.DateAdapter;
import com.caltelin.driverapp.bookings.adapters.JobPoolBidListAdapter;
import com.caltelin.driverapp.bookings.contract.BiddingsAPIContract;
import com.caltelin.driverapp.bookings.models.ArchivedBookingsReqParams;
import com.caltelin.driverapp.bookings.models.JobPoolBidding;
import com.caltelin.driverapp.bookings.models.OfferedBookingsReqParams;
import com.caltelin.driverapp.bookings.presenter.BiddingsAPIPresenter;
import com.caltelin.driverapp.bookings.utils.JobPoolCategory;
import com.caltelin.driverapp.common.activities.MainActivity;
import com.caltelin.driverapp.common.fragments.BaseFragment;
import com.caltelin.driverapp.common.utils.FunctionUtils;
import com.caltelin.driverapp.common.utils.RecyclerViewGridSpacing;
import com.caltelin.driverapp.common.utils.StringUtils;
import com.caltelin.driverapp.common.utils.UIStyleUtils;
import com.caltelin.driverapp.common.utils.ViewUtils;
import com.excel.cab9.driversapp.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Implements four listener interfaces, so the presenter, the bidding bottom sheet, the list
 * adapters and the date strip all call back into this one fragment and act on whichever category
 * is currently selected.
 */
public class JobPoolFragment extends BaseFragment
        implements BiddingsAPIPresenter.ViewInteract, BiddingBottomSheetDialog.UpdateJobsListListener,
        JobPoolBidListAdapter.OnJobPoolBidSelectedListener, DateAdapter.OnDateItemSelectedListener {

    /**
     * First page requested; resetPageNoValue restores it, and each success callback that receives
     * a non-empty page adds one.
     */
    private static final int DEFAULT_PAGE_NO = 1;

    /**
     * Records per page, sent with every paged request for the new, bidded and archived lists.
     */
    private static final int MAX_PAGE_SIZE = 50;

    /**
     * Appended to a yyyy-MM-dd day string to give that day's start, yyyy-MM-ddT00:00:00Z, as sent
     * to the API.
     */
    private static final String START_TIME = "T00:00:00Z";

    /**
     * Appended to the same day string to give yyyy-MM-ddT23:59:00Z, so the last minute of the day
     * after 23:59:00 falls outside the range.
     */
    private static final String END_TIME = "T23:59:00Z";

    public static JobPoolFragment newInstance() {
        return new JobPoolFragment();
    }

    @BindView(R.id.jobs_list_recyclerView)
    RecyclerView jobsListRecyclerView;

    @BindView(R.id.no_bookings_layout)
    RelativeLayout noBookingsLayout;

    @BindView(R.id.no_internet_layout)
    RelativeLayout noInternetLayout;

    @BindView(R.id.job_pool_list_swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.lbl_job_pool)
    TextView lblJobPool;

    @BindView(R.id.dates_list_recyclerView)
    RecyclerView datesListRecyclerView;

    @BindView(R.id.img_calender)
    ImageView imgCalender;

    @BindView(R.id.txt_no_bookings)
    TextView txtNoBookings;

    @BindView(R.id.txt_no_bookings_allocated)
    TextView txtNoBookingsAllocated;

    @BindView(R.id.img_no_network)
    ImageView imgNoNetwork;

    @BindView(R.id.txt_no_internet)
    TextView txtNoInternet;

    @BindView(R.id.lbl_no_internet)
    TextView lblNoInternet;

    @BindView(R.id.btnSettings)
    Button btnSettings;

    /**
     * The five category tab labels; onTabSelected matches them by view id to style the chosen one,
     * and init gives them all the medium typeface.
     */
    @BindViews({
            R.id.lbl_recent,
            R.id.lbl_nearby,
            R.id.lbl_archived,
            R.id.lbl_new,
            R.id.lbl_bidded})
    List<TextView> jobBidTypeTabs;

    /**
     * Set true in onCreateView and cleared by every list success callback; setUpFragment fetches
     * nearby jobs only while it is still true.
     */
    boolean isInitialAPICallRequired = false;
    /**
     * Gates the scroll listener's loadMore call; the new, bidded and archived callbacks set it
     * true after a non-empty page, while the recent and nearby callbacks set it false, so those
     * two lists never page.
     */
    boolean isLoadMoreRequired = false;
    /**
     * True while the date strip is open; the new, bidded and archived fetches then use the day
     * selected in dateAdapter instead of the default week range.
     */
    boolean isFilteredApplied = false;
    /**
     * Tracks whether this fragment opened the shared progress view, so repeated show or hide calls
     * do not stack.
     */
    boolean isLoaderShowing = false;
    /**
     * Set by onPause so that onResume refreshes only when the user returns from another screen,
     * not on the first resume after creation.
     */
    boolean isResumingFromOtherScreens = false;
    /**
     * updateBadgeCount acts only while this is true and clears it after one update, so each time
     * it is set the badge is pushed once.
     */
    boolean isBadgeDisplayRequired = false;

    /**
     * Next page to request; it is shared by all categories, which is why every tab switch and
     * refresh resets it to DEFAULT_PAGE_NO.
     */
    int pageNo = DEFAULT_PAGE_NO;

    /**
     * Default request range, computed once by setDateRangeForGetAllJobPools during init: the start
     * of today and the end of the day seven days later.
     */
    String previousDate;
    String nextWeekDate;

    @BindView(R.id.img_filter)
    ImageView imgFilter;

    @BindView(R.id.job_pool_types_card_view)
    CardView jobPoolTypesCardView;

    /**
     * Read once in init and passed on every presenter call and to the bidding bottom sheet.
     */
    String accessToken;

    /**
     * One adapter per category, each keeping that category's list; the success callbacks attach
     * the matching adapter to jobsListRecyclerView.
     */
    JobPoolBidListAdapter newJobsAdapter;
    JobPoolBidListAdapter archivedJobsAdapter;
    JobPoolBidListAdapter submittedJobsAdapter;
    JobPoolBidListAdapter recentJobsAdapter;
    JobPoolBidListAdapter nearbyJobsAdapter;

    DateAdapter dateAdapter;
    BiddingsAPIContract biddingsAPIContract;
    /**
     * The booking swiped for re-bidding from the archive, kept because
     * onSuccessBookingAvailableToBid receives only a boolean and must know which booking to bid
     * on.
     */
    JobPoolBidding biddingJobs;
    private Unbinder unbinder;
    /**
     * Fourteen consecutive yyyy-MM-dd day strings starting today, shown in the date strip.
     */
    String[] calendarDays;
    /**
     * The last canvas given to drawTextOnCanvas.
     */
    Canvas canvas;

    @BindView(R.id.img_roadBlock)
    ImageView imgRoadBlock;

    Typeface boldTypeFace, semiBoldTypeFace, mediumTypeFace, regTypeFace;

    View rootView;
    /**
     * The category whose tab is selected; it decides what refresh, loadMore, swipe handling,
     * removals and the detail screen act on, and starts as NEARBY to match the tab styled in init.
     */
    private JobPoolCategory mSelectedJobPoolCategory = JobPoolCategory.NEARBY;
    /**
     * The open "new bids" snackbar, or null; kept so it can be dismissed before a new one is shown
     * and when a list loads.
     */
    private Snackbar mRefreshBidSnack;

    /**
     * Fetches nearby jobs only on the first setup after the view was created, because any list
     * success clears isInitialAPICallRequired; with no connection it shows the no-internet layout
     * instead.
     */
    public void setUpFragment() {
        if (FunctionUtils.isInternetConnected(getActivity())) {
            Timber.i("Setting up JobPoolFragment...");
            if (isInitialAPICallRequired) {
                fetchNearbyJobs();
            }
        } else {
            showNoInternetUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_pool, container, false);
        // Binding has to happen before init, because init reads every bound view; without it those
        // fields would be null and init's catch would swallow the failure.
        unbinder = ButterKnife.bind(this, rootView);
        // Arms setUpFragment's first nearby fetch for this new view.
        isInitialAPICallRequired = true;
        init();
        return rootView;
    }

    /**
     * Builds adapters, styles, date ranges, the presenter, the broadcast receiver, swipe handling
     * and the refresh and scroll listeners. The whole body is one try, so an exception part way
     * through is only logged and every later step is skipped.
     */
    void init() {
        try {
            newJobsAdapter = new JobPoolBidListAdapter(JobPoolCategory.NEW, this);
            archivedJobsAdapter = new JobPoolBidListAdapter(JobPoolCategory.ARCHIVED, this);
            submittedJobsAdapter = new JobPoolBidListAdapter(JobPoolCategory.BIDDED, this);
            recentJobsAdapter = new JobPoolBidListAdapter(JobPoolCategory.RECENT, this);
            nearbyJobsAdapter = new JobPoolBidListAdapter(JobPoolCategory.NEARBY, this);

            jobsListRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            boldTypeFace = UIStyleUtils.setBoldFontType(requireContext());
            semiBoldTypeFace = UIStyleUtils.setSemiBoldFontType(requireContext());
            mediumTypeFace = UIStyleUtils.setMediumFontType(requireContext());
            regTypeFace = UIStyleUtils.setRegularFontType(requireContext());
            lblJobPool.setTypeface(boldTypeFace);

            // no bookings layout
            txtNoBookings.setTypeface(boldTypeFace);
            txtNoBookingsAllocated.setTypeface(regTypeFace);

            // no internet layout
            lblNoInternet.setTypeface(boldTypeFace);
            txtNoInternet.setTypeface(regTypeFace);
            btnSettings.setTypeface(mediumTypeFace);

            // set type face for all bid title types
            for (TextView jobBidTypeTab : jobBidTypeTabs) {
                jobBidTypeTab.setTypeface(mediumTypeFace);
            }

            // Styles the nearby tab as selected, hides the calendar icon and stores the category
            // before any fetch is made.
            onTabSelected(R.id.lbl_nearby, mSelectedJobPoolCategory);

            // Must run before any fetch, since the new, bidded and archived fetches read
            // previousDate, nextWeekDate and dateAdapter.
            setUpFilterDates();

            accessToken = getApplicationInstance().getAccessToken();

            // The presenter gets this fragment as its ViewInteract, so every API result comes back
            // through the callbacks below.
            biddingsAPIContract = new BiddingsAPIPresenter(getActivity(), this, getApplicationInstance());

            // add broadcast manger
            LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(mNotificationReceiver,
                            new IntentFilter("com.jafexecutive.android.driverApp.broadcast"));

            ManageCardSwipeAction();

            // Pull-to-refresh turns off paging and restarts at page one; refreshJobPoolList then
            // empties the current category's adapter so the response replaces the list instead of
            // being merged into it.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isLoadMoreRequired = false;
                    resetPageNoValue();
                    swipeRefreshLayout.setRefreshing(true);
                    refreshJobPoolList();
                }
            });

            // Recycler view on scroll listener
            jobsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!jobsListRecyclerView.canScrollVertically(1) && isLoadMoreRequired) {
                        loadMore();
                    }
                }
            });
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Casts the host to MainActivity and refreshes only when this fragment is the active one after
     * an earlier pause, closing the date strip and its filter first so the list returns to the
     * default week range.
     */
    @Override
    public void onResume() {
        super.onResume();

        // trigger api call only if user is resuming to the job pool fragment
        // from other view and not from the pagination point of view
        if (((MainActivity) getActivity()).getActiveFragment() == this) {
            if (isResumingFromOtherScreens) {
                resetPageNoValue();
                if (datesListRecyclerView.getVisibility() == View.VISIBLE) {
                    isFilteredApplied = false;
                    resetDatesRecyclerView();
                    datesListRecyclerView.setVisibility(View.GONE);
                    imgCalender.setColorFilter(ContextCompat.getColor(getActivity(), R.color.calender_icon_color), PorterDuff.Mode.SRC_IN);
                }
                refreshJobPoolList();
            }
        }
    }

    /**
     * Leaving the screen resets paging and marks the next onResume as a return from another
     * screen, which triggers a refresh there.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetPageNoValue();
        isResumingFromOtherScreens = true;
        isLoadMoreRequired = false;
    }

    /**
     * Empties only the selected category's adapter before fetching; the success callbacks merge
     * new pages into the adapter's current list, so without this reset stale cards would stay next
     * to the fresh ones.
     */
    private void refreshJobPoolList() {
        try {
            switch (mSelectedJobPoolCategory) {
                case RECENT:
                    recentJobsAdapter.reset();
                    fetchRecentJobs();
                    break;

                case NEARBY:
                    nearbyJobsAdapter.reset();
                    fetchNearbyJobs();
                    break;

                case ARCHIVED:
                    archivedJobsAdapter.reset();
                    fetchArchivedJobs();
                    break;

                case NEW:
                    newJobsAdapter.reset();
                    getNewJobBids();
                    break;

                case BIDDED:
                    submittedJobsAdapter.reset();
                    fetchSubmittedJobs();
                    break;
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Unlike refreshJobPoolList this keeps the adapter's list, so the page fetched with the
     * already advanced pageNo is merged after the cards already shown.
     */
    void loadMore() {
        Timber.i("Fetching " + mSelectedJobPoolCategory + " job pool bids");
        switch (mSelectedJobPoolCategory) {
            case RECENT:
                fetchRecentJobs();
                break;

            case NEARBY:
                fetchNearbyJobs();
                break;

            case ARCHIVED:
                fetchArchivedJobs();
                break;

            case NEW:
                getNewJobBids();
                break;

            case BIDDED:
                fetchSubmittedJobs();
                break;
        }
    }

    /**
     * Called before every refresh, tab switch, date change and pause so that the next request asks
     * for the first page.
     */
    public void resetPageNoValue() {
        pageNo = DEFAULT_PAGE_NO;
    }

    /**
     * Fills calendarDays from today forward in the device time zone and default locale: index 0 is
     * today and index 13 is thirteen days later. Then it sets the default range and builds the
     * date strip from the array.
     */
    void setUpFilterDates() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();

            calendarDays = new String[14];
            for (int i = 0; i < 14; i++) {
                calendarDays[i] = simpleDateFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, +1);
            }
            setDateRangeForGetAllJobPools();
            setUpDatesRecyclerView();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * The range starts at today T00:00:00Z and ends seven days later at T23:59:00Z, eight calendar
     * days in all. The day strings come from the local calendar with the UTC suffix appended.
     */
    void setDateRangeForGetAllJobPools() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            String currentDate = simpleDateFormat.format(calendar.getTime());
            Timber.i("currentDate: " + currentDate);
            previousDate = currentDate + START_TIME;
            Timber.i("previousDate: " + previousDate);

            calendar.add(Calendar.DATE, 7);
            String nextDate = simpleDateFormat.format(calendar.getTime());
            nextWeekDate = nextDate + END_TIME;
            Timber.i("nextWeekDate: " + nextWeekDate);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Builds the horizontal date strip over calendarDays, with this fragment as the selection
     * listener and size_8 spacing between items.
     */
    void setUpDatesRecyclerView() {

        dateAdapter = new DateAdapter(requireContext(), calendarDays, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        datesListRecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewGridSpacing recyclerViewGridSpacing = new RecyclerViewGridSpacing(requireActivity(), R.dimen.size_8);
        datesListRecyclerView.addItemDecoration(recyclerViewGridSpacing);
        datesListRecyclerView.setAdapter(dateAdapter);
    }

    /**
     * Scrolls back to the first day before clearing the selection, so reopening the strip starts
     * at today; the scroll is skipped when the adapter is empty.
     */
    void resetDatesRecyclerView() {
        if (dateAdapter.getItemCount() > 0) {
            Objects.requireNonNull(datesListRecyclerView.getLayoutManager()).scrollToPosition(0);
        }
        dateAdapter.reset();
    }

    /**
     * A tapped day replaces the week range with that single day; paging is turned off so
     * fetchFilteredJobs clears every adapter and the result starts a fresh list.
     */
    @Override
    public void OnDateItemSelected(String selectedDate) {
        showProgressDialog();
        resetPageNoValue();
        isLoadMoreRequired = false;
        String startDate = selectedDate + START_TIME;
        String endDate = selectedDate + END_TIME;
        fetchFilteredJobs(startDate, endDate);
    }

    /**
     * Selected tab gets 13sp text, the selected background and colour; the others get 12sp, no
     * background and the unselected colour. The calendar icon shows only for ARCHIVED, NEW and
     * BIDDED, the categories whose fetches honour the date filter.
     */
    private void onTabSelected(int selectedTabId, JobPoolCategory jobPoolCategory) {
        Timber.d(jobPoolCategory + " tab selected");
        for (TextView tab : jobBidTypeTabs) {
            if (tab.getId() == selectedTabId) {
                tab.setTextSize(13);
                tab.setBackground(getResources().getDrawable(R.drawable.job_pool_selected_type_bg));
                tab.setTextColor(getResources().getColor(R.color.selected_job_pool_title_type));
            } else {
                tab.setTextSize(12);
                tab.setBackground(null);
                tab.setTextColor(getResources().getColor(R.color.unselected_job_pool_title_type));
            }
        }

        boolean show = jobPoolCategory == JobPoolCategory.ARCHIVED
                || jobPoolCategory == JobPoolCategory.NEW
                || jobPoolCategory == JobPoolCategory.BIDDED;
        ViewUtils.visibility(imgCalender, show);
        mSelectedJobPoolCategory = jobPoolCategory;
    }

    /**
     * The category is stored before the fetch, because the success callback, loadMore and the
     * swipe handlers all read it. All five adapters are cleared. The date strip is left as it is,
     * so a chosen day still filters this tab.
     */
    @OnClick(R.id.lbl_new)
    void onViewNewJobBids() {
        try {
            getCab9Analytics().logJobPoolTabSelectedEvent(JobPoolCategory.NEW);
            onTabSelected(R.id.lbl_new, JobPoolCategory.NEW);
            resetPageNoValue();
            clearList();
            if (FunctionUtils.isInternetConnected(requireContext())) {
                showProgressDialog();
                getNewJobBids();
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Same order as the new-jobs tab: select, reset paging, clear every adapter, then fetch the
     * bidded list, which honours an open date filter.
     */
    @OnClick(R.id.lbl_bidded)
    void onViewSubmittedJobBids() {
        try {
            getCab9Analytics().logJobPoolTabSelectedEvent(JobPoolCategory.BIDDED);
            onTabSelected(R.id.lbl_bidded, JobPoolCategory.BIDDED);
            resetPageNoValue();
            clearList();
            if (FunctionUtils.isInternetConnected(getActivity())) {
                showProgressDialog();
                fetchSubmittedJobs();
            } else {
                showNoInternetUI();
            }

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Same order as the other tabs; the archived fetch honours an open date filter.
     */
    @OnClick(R.id.lbl_archived)
    void onViewArchivedJobBids() {
        try {
            getCab9Analytics().logJobPoolTabSelectedEvent(JobPoolCategory.ARCHIVED);
            onTabSelected(R.id.lbl_archived, JobPoolCategory.ARCHIVED);
            resetPageNoValue();
            clearList();
            if (FunctionUtils.isInternetConnected(getActivity())) {
                showProgressDialog();
                fetchArchivedJobs();
            } else {
                showNoInternetUI();
            }

        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * The recent list takes no dates, so the date strip is closed and its filter cleared before
     * fetching.
     */
    @OnClick(R.id.lbl_recent)
    void onViewRecentJobBids() {
        try {
            getCab9Analytics().logJobPoolTabSelectedEvent(JobPoolCategory.RECENT);
            onTabSelected(R.id.lbl_recent, JobPoolCategory.RECENT);
            resetPageNoValue();
            clearList();
            resetCalendarView();
            if (FunctionUtils.isInternetConnected(requireContext())) {
                showProgressDialog();
                fetchRecentJobs();
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * No progress call here, because fetchNearbyJobs shows the loader itself, and only when a
     * location is known; unlike the other tab handlers this one has no try block.
     */
    @OnClick(R.id.lbl_nearby)
    void viewNearbyJobBids() {
        getCab9Analytics().logJobPoolTabSelectedEvent(JobPoolCategory.NEARBY);
        onTabSelected(R.id.lbl_nearby, JobPoolCategory.NEARBY);
        resetPageNoValue();
        clearList();
        resetCalendarView();
        if (FunctionUtils.isInternetConnected(requireContext())) {
            fetchNearbyJobs();
        } else {
            showNoInternetUI();
        }
    }

    /**
     * Closes the strip, clears its selection and the filter flag, and restores the icon's default
     * tint; it does nothing when the strip is already hidden.
     */
    private void resetCalendarView() {
        if (datesListRecyclerView.getVisibility() == View.VISIBLE) {
            resetDatesRecyclerView();
            isFilteredApplied = false;
            datesListRecyclerView.setVisibility(View.GONE);
            imgCalender.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calender_icon_color), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Toggles the date strip. Closing clears the filter. Opening sets isFilteredApplied, and turns
     * paging off when the list already has items. Either way paging restarts at page one and the
     * current category is refetched. Opening uses dateAdapter's current selection, which after a
     * reset may be none.
     */
    @OnClick(R.id.img_calender)
    void onCalendarClicked() {
        try {
            if (datesListRecyclerView.getVisibility() == View.VISIBLE) {
                isLoadMoreRequired = false;
                resetDatesRecyclerView();
                isFilteredApplied = false;
                datesListRecyclerView.setVisibility(View.GONE);
                imgCalender.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.calender_icon_color), PorterDuff.Mode.SRC_IN);
            } else {
                if (mSelectedJobPoolCategory == JobPoolCategory.NEW) {
                    if (newJobsAdapter.getItemCount() > 0) {
                        Timber.i("isLoadMoreReq: " + newJobsAdapter.getItemCount());
                        isLoadMoreRequired = false;
                    }
                } else if (mSelectedJobPoolCategory == JobPoolCategory.BIDDED) {
                    if (submittedJobsAdapter.getItemCount() > 0) {
                        isLoadMoreRequired = false;
                    }
                } else if (mSelectedJobPoolCategory == JobPoolCategory.ARCHIVED) {
                    if (archivedJobsAdapter.getItemCount() > 0) {
                        isLoadMoreRequired = false;
                    }
                }

                isFilteredApplied = true;
                datesListRecyclerView.setVisibility(View.VISIBLE);
                imgCalender.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            }

            resetPageNoValue();
            refreshJobPoolList();
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Opens the system wireless settings screen from the no-internet layout, with request code
     * 101.
     */
    @OnClick(R.id.btnSettings)
    void onSettingsClicked() {
        try {
            startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 101);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Empties all five adapters, so a list from one category is never shown under another tab.
     */
    public void clearList() {
        Timber.w("Clearing all ");
        this.newJobsAdapter.reset();
        this.archivedJobsAdapter.reset();
        this.submittedJobsAdapter.reset();
        this.recentJobsAdapter.reset();
        this.nearbyJobsAdapter.reset();
    }

    /**
     * Only NEW uses the dedicated filtered endpoint with the dates given. BIDDED and ARCHIVED
     * refetch and take the selected day from dateAdapter through isFilteredApplied, and other
     * categories send nothing. When paging is off, every adapter is cleared first so the day's
     * results replace the list.
     */
    public void fetchFilteredJobs(String startDate, String endDate) {
        try {
            if (FunctionUtils.isInternetConnected(getActivity())) {
                if (!isLoadMoreRequired) {
                    clearList();
                }
                if (mSelectedJobPoolCategory == JobPoolCategory.NEW) {
                    biddingsAPIContract.getFilteredJobPoolBookings(accessToken, startDate, endDate, pageNo, MAX_PAGE_SIZE);
                } else if (mSelectedJobPoolCategory == JobPoolCategory.BIDDED) {
                    fetchSubmittedJobs();
                } else if (mSelectedJobPoolCategory == JobPoolCategory.ARCHIVED) {
                    fetchArchivedJobs();
                }
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    // Get new job booking
    public void getNewJobBids() {
        showProgressDialog();
        if (isFilteredApplied) {
            String startDate = dateAdapter.getSelectedItem() + START_TIME;
            String endDate = dateAdapter.getSelectedItem() + END_TIME;
            fetchFilteredJobs(startDate, endDate);
        } else {
            biddingsAPIContract.getAllJobPoolBookings(accessToken, pageNo, MAX_PAGE_SIZE, previousDate, nextWeekDate);
        }
    }

    /**
     * With the filter open the request params carry the selected day, otherwise the week range.
     * The default range is also passed separately on every call.
     */
    void fetchArchivedJobs() {
        showProgressDialog();
        ArchivedBookingsReqParams archivedBookingsReqParams = new ArchivedBookingsReqParams();
        archivedBookingsReqParams.setPageNumber(pageNo);
        archivedBookingsReqParams.setRecords(MAX_PAGE_SIZE);

        if (isFilteredApplied) {
            String startDate = dateAdapter.getSelectedItem() + START_TIME;
            String endDate = dateAdapter.getSelectedItem() + END_TIME;

            archivedBookingsReqParams.setStartDate(startDate);
            archivedBookingsReqParams.setEndDate(endDate);
        } else {
            archivedBookingsReqParams.setStartDate(previousDate);
            archivedBookingsReqParams.setEndDate(nextWeekDate);
        }

        biddingsAPIContract.getArchivedBookings(accessToken, archivedBookingsReqParams, pageNo, MAX_PAGE_SIZE, previousDate, nextWeekDate);
    }

    // get all submitted offers
    void fetchSubmittedJobs() {
        showProgressDialog();
        OfferedBookingsReqParams offeredBookingsReqParams = new OfferedBookingsReqParams();
        offeredBookingsReqParams.setPageNumber(pageNo);
        offeredBookingsReqParams.setRecords(MAX_PAGE_SIZE);

        if (isFilteredApplied) {
            String startDate = dateAdapter.getSelectedItem() + START_TIME;
            String endDate = dateAdapter.getSelectedItem() + END_TIME;

            offeredBookingsReqParams.setStartDate(startDate);
            offeredBookingsReqParams.setEndDate(endDate);
        } else {
            offeredBookingsReqParams.setStartDate(previousDate);
            offeredBookingsReqParams.setEndDate(nextWeekDate);
        }

        biddingsAPIContract.getOfferedBookings(accessToken, offeredBookingsReqParams, pageNo, MAX_PAGE_SIZE, previousDate, nextWeekDate);
    }

    /**
     * The recent request takes only the token, with no page or dates, so repeated calls return the
     * same set and the merge keeps it free of duplicates.
     */
    public void fetchRecentJobs() {
        showProgressDialog();
        biddingsAPIContract.getRecentJobs(accessToken);
    }

    /**
     * Needs the application's last known location. Without it no request is sent, so
     * isInitialAPICallRequired stays true and the next setUpFragment tries again, and the empty
     * layout and a toast are shown.
     */
    public void fetchNearbyJobs() {
        if (getApplicationInstance().getLocation() != null) {
            showProgressDialog();
            biddingsAPIContract.getNearByJobs(accessToken, getApplicationInstance().getLocation().getLatitude(),
                    getApplicationInstance().getLocation().getLongitude());
        } else {
            showEmptyListUI(getString(R.string.no_nearby_jobs), getString(R.string.no_nearby_jobs_allocated));
            UIStyleUtils.showShortLengthToast(requireContext(), "can't find your location at the moment, please enable GPS on your device.");
        }
    }

    /**
     * Works on whichever adapter is attached. It copies its current list and picks the card at the
     * swiped position. "bidding" bids, "archived" archives, and any other action, such as "bidding
     * from archived", re-bids from the archive. A stale position, including -1, throws and is only
     * logged.
     */
    private void onListItemSwiped(int adapterPosition, String cardSelectedAction) {
        try {
            JobPoolBidListAdapter adapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                List<JobPoolBidding> booking = new ArrayList<>(Objects.requireNonNull(adapter.getCurrentList()));
                JobPoolBidding selectedBid = booking.get(adapterPosition);

                if (cardSelectedAction.equals("bidding")) {
                    callToBid(selectedBid);
                } else if (cardSelectedAction.equals("archived")) {
                    callToArchive(selectedBid);
                } else {
                    setToBidFromArchived(selectedBid);
                }
            }

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Auction bookings open the bidding bottom sheet with the booking, the token and
     * finishCurrentActivity=false; the sheet reports back through updateJobList and
     * onSuccessBidSubmitted. Other bookings are bid on at once at their listed amount, and the
     * result arrives in onSuccessBidOffer or onFailureBidOffer.
     */
    public void callToBid(JobPoolBidding selectedBid) {
        try {
            if (FunctionUtils.isInternetConnected(requireContext())) {
                if (selectedBid.getIsAuctionBooking()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", selectedBid);
                    bundle.putString("token", accessToken);
                    bundle.putBoolean("finishCurrentActivity", false);
                    BiddingBottomSheetDialog bottomSheetDialog = new BiddingBottomSheetDialog(this);
                    bottomSheetDialog.setArguments(bundle);
                    bottomSheetDialog.show(getChildFragmentManager(), "BiddingBottomSheet");
                } else {
                    showProgressDialog();
                    getCab9Analytics().logJobPoolSwipeActionEvent("Submit", selectedBid.getId());
                    biddingsAPIContract.setBidOfferOnBooking(accessToken, selectedBid.getAmount(), selectedBid.getId());
                }
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Logs the swipe and asks the presenter to archive the booking; the card is removed only when
     * onSuccessBookingArchived reports success.
     */
    public void callToArchive(JobPoolBidding selectedBid) {
        try {
            if (FunctionUtils.isInternetConnected(requireContext())) {
                showProgressDialog();
                getCab9Analytics().logJobPoolSwipeActionEvent("Archive", selectedBid.getId());
                biddingsAPIContract.setBookingAsArchive(accessToken, selectedBid.getId());
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * The booking is stored before the availability check, because the result callback only
     * receives a boolean and reads the booking from biddingJobs.
     */
    public void setToBidFromArchived(JobPoolBidding selectedBid) {
        try {
            biddingJobs = selectedBid;
            if (FunctionUtils.isInternetConnected(requireContext())) {
                showProgressDialog();
                getCab9Analytics().logJobPoolSwipeActionEvent("SubmitFromArchive", selectedBid.getId());
                biddingsAPIContract.checkBookingAvailableToBid(accessToken, selectedBid.getId());
            } else {
                showNoInternetUI();
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Draws white 42px text centred horizontally on startX with its baseline at startY, using the
     * semi-bold typeface loaded in init.
     */
    void drawTextOnCanvas(Canvas canvas, String text, Float startX, Float startY) {
        this.canvas = canvas;
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(42);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(semiBoldTypeFace);
        canvas.drawText(text, startX, startY, textPaint);
    }

    /**
     * Opens the detail screen with the tapped booking; the type extra comes from the selected
     * tab's constant, not from the category argument.
     */
    @Override
    public void onJobPoolBidSelected(JobPoolBidding selectedBid, JobPoolCategory jobPoolCategory) {
        Intent jobDetailsIntent = new Intent(requireContext(), JobPoolDetailsActivity.class);
        jobDetailsIntent.putExtra("job_detail", selectedBid);
        jobDetailsIntent.putExtra("type", mSelectedJobPoolCategory.constant);
        requireContext().startActivity(jobDetailsIntent);
    }

    /**
     * Merges the page into the new-jobs list by booking id. For example, current [A, B] plus page
     * [B', C] gives [A, B', C], because LinkedHashMap keeps a key's first position when its value
     * is replaced. pageNo advances only on a non-empty page: a full page of 50 at page 1 moves it
     * to 2, while an empty page leaves it and stops paging.
     */
    @Override
    public void onSuccessNewBiddingsList(List<JobPoolBidding> newBiddingList) {
        if (isActivityActive()) {
            hideProgressDialog();
            dismissRefreshBidSnack();
            if (newBiddingList.size() > 0) {
                isLoadMoreRequired = true;
            } else {
                isLoadMoreRequired = false;
            }

            isInitialAPICallRequired = false;
            stopRefreshLoader();

            try {
                // set the appropriate adapter to recycler view
                JobPoolBidListAdapter poolBidListAdapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
                // The adapter is swapped only when another category's adapter is attached, so
                // loading more pages into the same list does not reattach it.
                if (poolBidListAdapter == null || poolBidListAdapter.jobPoolCategory != JobPoolCategory.NEW) {
                    jobsListRecyclerView.setAdapter(newJobsAdapter);
                }

                // submit a new list to the AsyncListDiffer in the adapter
                List<JobPoolBidding> currentList = newJobsAdapter.getCurrentList();
                LinkedHashMap<String, JobPoolBidding> jobPoolBiddingsMap = new LinkedHashMap<>();
                // Keying the current list first keeps its order and also collapses any duplicate
                // ids already in it.
                if (!currentList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> oldBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : currentList) {
                        oldBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(oldBookingsMap);
                }

                if (!newBiddingList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> newBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : newBiddingList) {
                        newBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(newBookingsMap);
                }
                // A fresh ArrayList is submitted so that the adapter's list differ compares it
                // with its old list rather than with the same instance.
                newJobsAdapter.submitList(new ArrayList<>(jobPoolBiddingsMap.values()));
                updateBadgeCount(newJobsAdapter.getItemCount());

                if (newJobsAdapter.getItemCount() == 0) {
                    showEmptyListUI(getString(R.string.no_new_biddings), getString(R.string.no_bidding_jobs_allocated));
                } else {
                    showListUI();
                }

                if (newBiddingList.size() > 0) {
                    pageNo = pageNo + 1;
                }

                Timber.i("Number of new job bid found -> " + newBiddingList.size());
                Timber.i("Number of item in new job list -> " + jobPoolBiddingsMap.size());
                Timber.i("Number of item in recyclerview -> " + jobsListRecyclerView.getAdapter().getItemCount());

            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Same merge-by-id, paging and layout handling as the new-jobs callback, applied to the bidded
     * adapter with the bidded empty-state texts.
     */
    @Override
    public void onSuccessBiddingsList(List<JobPoolBidding> submittedBiddingsList) {
        if (isActivityActive()) {
            hideProgressDialog();
            dismissRefreshBidSnack();
            isInitialAPICallRequired = false;
            if (submittedBiddingsList.size() > 0) {
                isLoadMoreRequired = true;
            } else {
                isLoadMoreRequired = false;
            }
            stopRefreshLoader();
            try {
                // set the appropriate adapter to recycler view
                JobPoolBidListAdapter poolBidListAdapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
                if (poolBidListAdapter == null || poolBidListAdapter.jobPoolCategory != JobPoolCategory.BIDDED) {
                    jobsListRecyclerView.setAdapter(submittedJobsAdapter);
                }

                // submit a new list to the AsyncListDiffer in the adapter
                List<JobPoolBidding> currentList = submittedJobsAdapter.getCurrentList();
                LinkedHashMap<String, JobPoolBidding> jobPoolBiddingsMap = new LinkedHashMap<>();
                if (!currentList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> oldBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : currentList) {
                        oldBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(oldBookingsMap);
                }

                if (!submittedBiddingsList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> newBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : submittedBiddingsList) {
                        newBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(newBookingsMap);
                }
                submittedJobsAdapter.submitList(new ArrayList<>(jobPoolBiddingsMap.values()));
                updateBadgeCount(submittedJobsAdapter.getItemCount());

                if (submittedJobsAdapter.getItemCount() == 0) {
                    showEmptyListUI(getString(R.string.no_bidded), getString(R.string.no_bidded_jobs_allocated));
                } else {
                    showListUI();
                }

                if (submittedBiddingsList.size() > 0) {
                    pageNo = pageNo + 1;
                }

                Timber.i("Number of submitted job bid found -> " + submittedBiddingsList.size());
                Timber.i("Number of item in submitted job list -> " + submittedJobsAdapter.getItemCount());

            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Same merge-by-id, paging and layout handling as the new-jobs callback, applied to the
     * archived adapter with the archived empty-state texts.
     */
    @Override
    public void onSuccessArchivedList(List<JobPoolBidding> archivedBiddingsList) {
        if (isActivityActive()) {
            hideProgressDialog();
            dismissRefreshBidSnack();
            isInitialAPICallRequired = false;
            if (archivedBiddingsList.size() > 0) {
                isLoadMoreRequired = true;
            } else {
                isLoadMoreRequired = false;
            }
            stopRefreshLoader();

            try {
                // set the appropriate adapter to recycler view
                JobPoolBidListAdapter poolBidListAdapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
                if (poolBidListAdapter == null || poolBidListAdapter.jobPoolCategory != JobPoolCategory.ARCHIVED) {
                    jobsListRecyclerView.setAdapter(archivedJobsAdapter);
                }

                // submit a new list to the AsyncListDiffer in the adapter
                List<JobPoolBidding> currentList = archivedJobsAdapter.getCurrentList();
                LinkedHashMap<String, JobPoolBidding> jobPoolBiddingsMap = new LinkedHashMap<>();
                if (!currentList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> oldBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : currentList) {
                        oldBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(oldBookingsMap);
                }

                if (!archivedBiddingsList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> newBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : archivedBiddingsList) {
                        newBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(newBookingsMap);
                }
                archivedJobsAdapter.submitList(new ArrayList<>(jobPoolBiddingsMap.values()));
                updateBadgeCount(archivedJobsAdapter.getItemCount());

                if (archivedJobsAdapter.getItemCount() == 0) {
                    showEmptyListUI(getString(R.string.no_archived), getString(R.string.no_archived_jobs_allocated));
                } else {
                    showListUI();
                }
                if (archivedBiddingsList.size() > 0) {
                    pageNo = pageNo + 1;
                }

                Timber.i("Number of archived job bid found -> " + archivedBiddingsList.size());
                Timber.i("Number of item in archived job list -> " + archivedJobsAdapter.getItemCount());

            } catch (Exception e) {
                Timber.i(e);
            }

        }
    }

    /**
     * Paging is always turned off for recent jobs, so the scroll listener never asks for more.
     * pageNo still advances on a non-empty result, but the recent request does not use it.
     */
    @Override
    public void onSuccessRecentBiddingList(List<JobPoolBidding> recentBiddingsList) {
        if (isActivityActive()) {
            hideProgressDialog();
            dismissRefreshBidSnack();
            isLoadMoreRequired = false;
            isInitialAPICallRequired = false;
            stopRefreshLoader();
            try {
                // set the appropriate adapter to recycler view
                JobPoolBidListAdapter poolBidListAdapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
                if (poolBidListAdapter == null || poolBidListAdapter.jobPoolCategory != JobPoolCategory.RECENT) {
                    jobsListRecyclerView.setAdapter(recentJobsAdapter);
                }

                // submit a new list to the AsyncListDiffer in the adapter
                List<JobPoolBidding> currentList = recentJobsAdapter.getCurrentList();
                LinkedHashMap<String, JobPoolBidding> jobPoolBiddingsMap = new LinkedHashMap<>();
                if (!currentList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> oldBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : currentList) {
                        oldBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(oldBookingsMap);
                }

                if (!recentBiddingsList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> newBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : recentBiddingsList) {
                        newBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(newBookingsMap);
                }
                recentJobsAdapter.submitList(new ArrayList<>(jobPoolBiddingsMap.values()));
                updateBadgeCount(recentJobsAdapter.getItemCount());

                if (recentJobsAdapter.getItemCount() == 0) {
                    showEmptyListUI(getString(R.string.no_recent_jobs), getString(R.string.no_recent_jobs_allocated));
                } else {
                    showListUI();
                }

                if (recentBiddingsList.size() > 0) {
                    pageNo = pageNo + 1;
                }

                Timber.i("Number of recent job bid found -> " + recentBiddingsList.size());
                Timber.i("Number of item in recyclerview -> " + jobsListRecyclerView.getAdapter().getItemCount());

            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * Like the recent callback, this always turns paging off; nearby results are merged by id into
     * the nearby adapter, and the empty layout uses the nearby texts.
     */
    @Override
    public void onSuccessNearByJobs(List<JobPoolBidding> nearByBiddingsList) {
        if (isActivityActive()) {
            hideProgressDialog();
            dismissRefreshBidSnack();
            isLoadMoreRequired = false;
            isInitialAPICallRequired = false;
            stopRefreshLoader();
            try {
                // set the appropriate adapter to recycler view
                JobPoolBidListAdapter poolBidListAdapter = (JobPoolBidListAdapter) jobsListRecyclerView.getAdapter();
                if (poolBidListAdapter == null || poolBidListAdapter.jobPoolCategory != JobPoolCategory.NEARBY) {
                    jobsListRecyclerView.setAdapter(nearbyJobsAdapter);
                }

                // submit a new list to the AsyncListDiffer in the adapter
                List<JobPoolBidding> currentList = nearbyJobsAdapter.getCurrentList();
                LinkedHashMap<String, JobPoolBidding> jobPoolBiddingsMap = new LinkedHashMap<>();
                if (!currentList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> oldBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : currentList) {
                        oldBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(oldBookingsMap);
                }

                if (!nearByBiddingsList.isEmpty()) {
                    LinkedHashMap<String, JobPoolBidding> newBookingsMap = new LinkedHashMap<>();
                    for (JobPoolBidding job : nearByBiddingsList) {
                        newBookingsMap.put(job.getId(), job);
                    }
                    jobPoolBiddingsMap.putAll(newBookingsMap);
                }

                nearbyJobsAdapter.submitList(new ArrayList<>(jobPoolBiddingsMap.values()));
                updateBadgeCount(nearbyJobsAdapter.getItemCount());

                if (nearbyJobsAdapter.getItemCount() == 0) {
                    showEmptyListUI(getString(R.string.no_nearby_jobs), getString(R.string.no_nearby_jobs_allocated));
                } else {
                    showListUI();
                }

                if (nearByBiddingsList.size() > 0) {
                    pageNo = pageNo + 1;
                }

                Timber.i("Number of near by job bid found -> " + nearByBiddingsList.size());
                Timber.i("Number of item in recyclerview -> " + jobsListRecyclerView.getAdapter().getItemCount());

            } catch (Exception e) {
                Timber.i(e);
            }
        }
    }

    /**
     * The list, empty and no-internet layouts are kept exclusive: this shows the empty one with
     * the given title and message and hides the other two.
     */
    private void showEmptyListUI(String title, String message) {
        Timber.d("Showing empty list...");
        noBookingsLayout.setVisibility(View.VISIBLE);
        jobsListRecyclerView.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        txtNoBookingsAllocated.setText(message);
        txtNoBookings.setText(title);
    }

    /**
     * Shows the list and hides both the empty and no-internet layouts.
     */
    private void showListUI() {
        Timber.d("Showing list...");
        jobsListRecyclerView.setVisibility(View.VISIBLE);
        noBookingsLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the no-internet layout and hides the list and the empty layout.
     */
    private void showNoInternetUI() {
        noInternetLayout.setVisibility(View.VISIBLE);
        jobsListRecyclerView.setVisibility(View.GONE);
        noBookingsLayout.setVisibility(View.GONE);
    }

    /**
     * Stops both loaders and ends on the selected category's empty-state texts. showEmptyListUI
     * runs last, so the final state is the empty layout visible with the list and no-internet
     * layouts hidden.
     */
    @Override
    public void onFailureAPICall(String message) {
        try {
            if (isActivityActive()) {
                stopRefreshLoader();
                hideProgressDialog();

                if (jobsListRecyclerView != null) {
                    jobsListRecyclerView.setVisibility(View.GONE);
                }

                noBookingsLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.VISIBLE);

                showEmptyListUI(getString(mSelectedJobPoolCategory.titleResId), getString(mSelectedJobPoolCategory.messageResId));
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Removes the booking with this id from the selected category's adapter.
     */
    @Override
    public void onSuccessBidOffer(String id) {
        hideProgressDialog();
        onRemoveJobBidFromList(id);
    }

    /**
     * Rebinding the current list draws the swiped card again in its place, since it stays in the
     * list after a failed bid. An empty message falls back to the common error text.
     */
    @Override
    public void onFailureBidOffer(String errorMessage) {
        // Show message for all the failure cases
        if (isActivityActive()) {
            hideProgressDialog();
            refreshListAdapters();
            if (!errorMessage.isEmpty()) {
                UIStyleUtils.showBannerToast(requireContext(), errorMessage);
            } else {
                UIStyleUtils.showBannerToast(requireContext(), getString(R.string.common_error_message));
            }
        }
    }

    private void refreshListAdapters() {
        switch (mSelectedJobPoolCategory) {
            case RECENT:
                recentJobsAdapter.notifyDataSetChanged();
                break;

            case NEARBY:
                nearbyJobsAdapter.notifyDataSetChanged();
                break;

            case ARCHIVED:
                archivedJobsAdapter.notifyDataSetChanged();
                break;

            case NEW:
                newJobsAdapter.notifyDataSetChanged();
                break;

            case BIDDED:
                submittedJobsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Removes the archived booking from the selected category's list, which is how it leaves the
     * new, recent or nearby list after a left swipe.
     */
    @Override
    public void onSuccessBookingArchived(String jobBidId) {
        if (isActivityActive()) {
            hideProgressDialog();
            onRemoveJobBidFromList(jobBidId);
        }
    }

    /**
     * Rebinds the list so the swiped card is drawn again; a banner is shown only when the server
     * message is not empty.
     */
    @Override
    public void onFailureBookingArchive(String errorMessage) {
        if (isActivityActive()) {
            hideProgressDialog();
            refreshListAdapters();
            if (!errorMessage.isEmpty()) {
                UIStyleUtils.showBannerToast(requireContext(), errorMessage);
            }
        }
    }

    /**
     * Continues the re-bid started in setToBidFromArchived. Auction bookings open the bottom sheet
     * and hide the loader. Others are bid on directly, and the loader stays up until the bid
     * callback hides it.
     */
    @Override
    public void onSuccessBookingAvailableToBid(boolean isAvailableToBid) {
        if (isActivityActive()) {
            if (biddingJobs.getIsAuctionBooking()) {
                hideProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", biddingJobs);
                bundle.putString("token", accessToken);
                bundle.putBoolean("finishCurrentActivity", false);
                BiddingBottomSheetDialog bottomSheetDialog = new BiddingBottomSheetDialog(this);
                bottomSheetDialog.setArguments(bundle);
                bottomSheetDialog.show(getChildFragmentManager(), "BiddingBottomSheet");
            } else {
                biddingsAPIContract.setBidOfferOnBooking(accessToken, biddingJobs.getAmount(),
                        biddingJobs.getId());
            }
        }
    }

    /**
     * Redraws the swiped card and shows the bid-expired alert with a single OK button.
     */
    @Override
    public void onFailureBookingAvailableToBid(String errorMessage) {
        if (isActivityActive()) {
            hideProgressDialog();
            refreshListAdapters();
            UIStyleUtils.showAlertDialog(getActivity(), getResources().getString(R.string.title_bid_expired),
                    getResources().getString(R.string.message_bid_expired), getResources().getString(R.string.title_ok), "", false);
        }
    }

    /**
     * Unbinds the views and removes the receiver registered in init, so later broadcasts do not
     * touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        Timber.i("onDestroyView");
        unbinder.unbind();
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(mNotificationReceiver);
        super.onDestroyView();
    }

    // stops the refresher in the swipe layout
    void stopRefreshLoader() {
        if (getActivity() != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called by the bidding bottom sheet; restarts the selected category at page one with an
     * emptied adapter.
     */
    @Override
    public void updateJobList() {
        resetPageNoValue();
        refreshJobPoolList();
    }

    /**
     * Called by the bidding bottom sheet after a bid succeeds, so the card leaves the current
     * list.
     */
    @Override
    public void onSuccessBidSubmitted(String jobBidId) {
        onRemoveJobBidFromList(jobBidId);
    }

    /**
     * Pushes the count to MainActivity's job-pool badge and stores it in shared preferences, then
     * clears the flag so later list loads leave the badge alone.
     */
    private void updateBadgeCount(int badgeCount) {
        try {
            if (isBadgeDisplayRequired) {
                ((MainActivity) getActivity()).setBookingBadgeCount("job pool", badgeCount);
                getApplicationInstance().getSharedPrefsInstance().setJobPoolBookingCount(badgeCount);
                isBadgeDisplayRequired = false;
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Removes the id from the selected category's adapter only, so a booking that sits in another
     * category's list stays there until that list is refreshed.
     */
    private void onRemoveJobBidFromList(String jobBidId) {
        switch (mSelectedJobPoolCategory) {
            case RECENT:
                Timber.d("Removing bid from recent job pool...");
                removeBidFromListView(jobBidId, recentJobsAdapter, JobPoolCategory.RECENT);
                break;

            case NEARBY:
                Timber.d("Removing bid from nearby job pool...");
                removeBidFromListView(jobBidId, nearbyJobsAdapter, JobPoolCategory.NEARBY);
                break;

            case ARCHIVED:
                Timber.d("Removing bid from archived job pool...");
                removeBidFromListView(jobBidId, archivedJobsAdapter, JobPoolCategory.ARCHIVED);
                break;

            case NEW:
                Timber.d("Removing bid from new job pool...");
                removeBidFromListView(jobBidId, newJobsAdapter, JobPoolCategory.NEW);
                break;

            case BIDDED:
                Timber.d("Removing bid from bidded job pool...");
                removeBidFromListView(jobBidId, submittedJobsAdapter, JobPoolCategory.BIDDED);
                break;

            default:
                break;
        }
    }

    /**
     * Removes only the first card whose id matches. The loop breaks right after the removal
     * because going on iterating a list it just changed would throw. If no card matches the list
     * is unchanged, but the layout is still switched by whether the list is empty. An empty
     * adapter is left as it is.
     */
    private void removeBidFromListView(String bidId, JobPoolBidListAdapter adapter, JobPoolCategory jobPoolCategory) {
        if (adapter.getItemCount() > 0) {
            List<JobPoolBidding> currentList = new ArrayList<>(adapter.getCurrentList());
            for (JobPoolBidding bookingItem : currentList) {
                if (Objects.equals(bookingItem.getId(), bidId)) {
                    Timber.d("Found matching bid, removing now...");
                    currentList.remove(bookingItem);
                    adapter.submitList(currentList);
                    break;
                }
            }
            if (currentList.isEmpty()) {
                showEmptyListUI(getString(jobPoolCategory.titleResId), getString(jobPoolCategory.messageResId));
            } else {
                showListUI();
            }
        }
    }

    /**
     * Swipe rules are set per category in getMovementFlags, so the flags given to the constructor
     * have no effect. onMove returns false, so dragging never reorders cards.
     */
    void ManageCardSwipeAction() {
        try {
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                            @NonNull RecyclerView.ViewHolder viewHolder) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    // New, recent and nearby cards swipe both ways, and archived cards only to the
                    // right. Any other category, bidded, gets no swipe flags, so its cards cannot
                    // be swiped.
                    if (mSelectedJobPoolCategory == JobPoolCategory.NEARBY
                            || mSelectedJobPoolCategory == JobPoolCategory.NEW
                            || mSelectedJobPoolCategory == JobPoolCategory.RECENT) {
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    } else if (mSelectedJobPoolCategory == JobPoolCategory.ARCHIVED) {
                        swipeFlags = ItemTouchHelper.RIGHT;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    } else {
                        return makeMovementFlags(dragFlags | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipeFlags);
                    }
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder target) {
                    return false;
                }

                // A right swipe on new, recent or nearby asks for confirmation before bidding, and
                // a left swipe archives at once without asking. A right swipe on an archived card
                // asks before re-bidding.
                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    try {
                        if (mSelectedJobPoolCategory == JobPoolCategory.NEW
                                || mSelectedJobPoolCategory == JobPoolCategory.RECENT
                                || mSelectedJobPoolCategory == JobPoolCategory.NEARBY) {
                            // call to bid
                            if (direction == ItemTouchHelper.RIGHT) {
                                confirmJobPoolBidding(viewHolder, "bidding");
                            }
                            // call to archive
                            if (direction == ItemTouchHelper.LEFT) {
                                onListItemSwiped(viewHolder.getAdapterPosition(), "archived");
                            }
                        } else if (mSelectedJobPoolCategory == JobPoolCategory.ARCHIVED) {
                            if (direction == ItemTouchHelper.RIGHT) {
                                confirmJobPoolBidding(viewHolder, "bidding from archived");
                            }
                        }
                    } catch (Exception e) {
                        Timber.i(e);
                    }
                }

                // super moves the card with the finger. The coloured background, icon and label
                // are then drawn on the same canvas, which ItemTouchHelper draws beneath the
                // items, so they show in the gap the card leaves.
                @Override
                public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder,
                                        float dX, float dY, int actionState, boolean isCurrentlyActive) {

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                            actionState, isCurrentlyActive);
                    drawRecyclerViewBackGround(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
            itemTouchHelper.attachToRecyclerView(jobsListRecyclerView);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The adapter position is read when the user agrees, not at swipe time. Cancelling rebinds the
     * list the swipe came from: new, recent or nearby for "bidding", and the archived list for any
     * other action, so the card returns to its place. Denying does nothing more.
     */
    void confirmJobPoolBidding(RecyclerView.ViewHolder viewHolder, String swipeAction) {
        try {
            UIStyleUtils.DialogActionCallBacks callBacks = new UIStyleUtils.DialogActionCallBacks() {
                @Override
                public void onAgreed() {
                    super.onAgreed();
                    onListItemSwiped(viewHolder.getAdapterPosition(), swipeAction);
                }

                @Override
                public void onCanceled() {
                    super.onCanceled();
                    if (swipeAction.equals("bidding")) {
                        if (mSelectedJobPoolCategory == JobPoolCategory.NEW) {
                            newJobsAdapter.notifyDataSetChanged();
                        } else if (mSelectedJobPoolCategory == JobPoolCategory.RECENT) {
                            recentJobsAdapter.notifyDataSetChanged();
                        } else if (mSelectedJobPoolCategory == JobPoolCategory.NEARBY) {
                            nearbyJobsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        archivedJobsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onDenied() {
                    super.onDenied();
                }
            };

            UIStyleUtils.showActionAlertDialog(getActivity(), "",
                    getString(R.string.job_pool_bid_confirm_message),
                    getString(R.string.title_confirm), getString(R.string.title_cancel),
                    callBacks);
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * Both fills are first drawn from x=0 to left+dX, then redrawn for the swipe direction. For an
     * item 300px tall and a 72px icon, the margin is (300-72)/2 = 114 and the icon top is
     * itemTop+(300+72)/3 = itemTop+124. The label sits 30px in from the icon edge and 40px below
     * its bottom.
     */
    private void drawRecyclerViewBackGround(Canvas c, RecyclerView recyclerView,
                                            RecyclerView.ViewHolder viewHolder,
                                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        try {
            ColorDrawable acColorDrawableArchive = new ColorDrawable(getResources().getColor(R.color.archive_blue_background));
            acColorDrawableArchive.setBounds(0, viewHolder.itemView.getTop(), (int) (viewHolder.itemView.getLeft() + dX), viewHolder.itemView.getBottom());
            acColorDrawableArchive.draw(c);

            ColorDrawable acColorDrawableBreak = new ColorDrawable(getResources().getColor(R.color.on_break_status_color));
            acColorDrawableBreak.setBounds(0, viewHolder.itemView.getTop(), (int) (viewHolder.itemView.getLeft() + dX), viewHolder.itemView.getBottom());
            acColorDrawableBreak.draw(c);

            Drawable iconWallet = ContextCompat.getDrawable(getActivity(), R.drawable.ic_wallet);
            Drawable iconArchive = ContextCompat.getDrawable(getActivity(), R.drawable.ic_archive);

            View itemView = viewHolder.itemView;

            int walletMargin = (itemView.getHeight() - iconWallet.getIntrinsicHeight()) / 2;
            int walletTop = itemView.getTop() + (itemView.getHeight() + iconArchive.getIntrinsicHeight()) / 3;
            int walletBottom = walletTop + iconWallet.getIntrinsicHeight();

            int archiveMargin = (itemView.getHeight() - iconArchive.getIntrinsicHeight()) / 2;
            int archiveTop = itemView.getTop() + (itemView.getHeight() + iconArchive.getIntrinsicHeight()) / 3;
            int archiveBottom = archiveTop + iconArchive.getIntrinsicHeight();

            // dX is the card's horizontal offset: a positive value shows the accept colour, the
            // wallet icon and "Accept" on the left, a negative value the archive icon and
            // "Archive" on the right. The fill reaches 30px past the moving edge.
            if (dX > 0) { //Swiping from left to right

                int walletLeft = itemView.getLeft() + walletMargin;
                int walletRight = walletLeft + iconWallet.getIntrinsicWidth();
                iconWallet.setBounds(walletLeft, walletTop, walletRight, walletBottom);

                acColorDrawableArchive.setBounds(itemView.getLeft(), itemView.getTop(),
                        itemView.getLeft() + ((int) dX) + 30, itemView.getBottom());
                acColorDrawableArchive.draw(c);

                iconWallet.draw(c);

                drawTextOnCanvas(c, "Accept", (float) walletLeft + 30, (float) walletBottom + 40);
            } else if (dX < 0) { // Swiping from right to left

                int archiveLeft = itemView.getRight() - archiveMargin - iconArchive.getIntrinsicWidth();
                int archiveRight = itemView.getRight() - archiveMargin;
                iconArchive.setBounds(archiveLeft, archiveTop, archiveRight, archiveBottom);

                acColorDrawableBreak.setBounds(itemView.getRight() + (int) dX - 30, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom());
                acColorDrawableBreak.draw(c);

                iconArchive.draw(c);

                drawTextOnCanvas(c, "Archive", (float) archiveRight - 30, (float) archiveBottom + 40);
            } else { // view is unSwiped
                iconArchive.setBounds(0, 0, 0, 0);
                iconWallet.setBounds(0, 0, 0, 0);
                acColorDrawableBreak.setBounds(0, 0, 0, 0);
                acColorDrawableArchive.setBounds(0, 0, 0, 0);
            }

        } catch (Exception e) {
            Timber.i(e);
        }

    }

    /**
     * Opens the shared progress view only if this fragment has not already opened it, so the
     * nested calls during a tab switch or filtered fetch show it once.
     */
    private void showProgressDialog() {
        if (!isLoaderShowing) {
            isLoaderShowing = true;
            UIStyleUtils.getInstance().showProgressingView(getActivity());
        }
    }

    /**
     * Closes the progress view only if this fragment opened it, so a hide with nothing showing has
     * no effect.
     */
    private void hideProgressDialog() {
        if (isLoaderShowing) {
            isLoaderShowing = false;
            UIStyleUtils.getInstance().hideProgressingView(getActivity());
        }
    }

    /**
     * Callbacks check this because network results can arrive after the fragment has left its
     * activity, when views and resources are no longer usable.
     */
    boolean isActivityActive() {
        return getActivity() != null;
    }

    /**
     * Forwards a price request for the chosen quantity, passing the category along so the answer
     * returns to that category's adapter.
     */
    @Override
    public void calculateBiddingPrice(JobPoolBidding selectedBid, int quantity, JobPoolCategory jobPoolCategory) {
        biddingsAPIContract.getBiddingBookingPrice(accessToken, selectedBid.getId(), quantity, jobPoolCategory);
    }

    /**
     * The update goes to the adapter of the category passed in, not the tab currently shown. The
     * else branch covers BIDDED, sending it to the submitted adapter.
     */
    @Override
    public void onSuccessBiddingPrice(Double calculatedPrice, Integer selectedQuantity, JobPoolCategory jobPoolCategory) {
        try {
            // A null price is ignored, and an empty adapter is skipped, so a result for a list
            // that was cleared meanwhile does nothing.
            if (isActivityActive() && calculatedPrice != null) {
                if (jobPoolCategory == JobPoolCategory.NEW) {
                    if (newJobsAdapter.getItemCount() > 0) {
                        newJobsAdapter.updateBiddingPriceValue(calculatedPrice, selectedQuantity);
                    }
                } else if (jobPoolCategory == JobPoolCategory.ARCHIVED) {
                    if (archivedJobsAdapter.getItemCount() > 0) {
                        archivedJobsAdapter.updateBiddingPriceValue(calculatedPrice, selectedQuantity);
                    }
                } else if (jobPoolCategory == JobPoolCategory.RECENT) {
                    if (recentJobsAdapter.getItemCount() > 0) {
                        recentJobsAdapter.updateBiddingPriceValue(calculatedPrice, selectedQuantity);
                    }
                } else if (jobPoolCategory == JobPoolCategory.NEARBY) {
                    if (nearbyJobsAdapter.getItemCount() > 0) {
                        nearbyJobsAdapter.updateBiddingPriceValue(calculatedPrice, selectedQuantity);
                    }
                } else {
                    if (submittedJobsAdapter.getItemCount() > 0) {
                        submittedJobsAdapter.updateBiddingPriceValue(calculatedPrice, selectedQuantity);
                    }
                }
            }
        } catch (Exception e) {
            Timber.i(e);
        }
    }

    /**
     * A failed price lookup changes nothing; the adapter keeps its previous price.
     */
    @Override
    public void onFailureBiddingPrice(String message, Integer index, JobPoolCategory jobPoolCategory) {
        // do nothing
    }

    /**
     * Any open snackbar is dismissed first, so only one is ever shown. It stays until dismissed.
     * Its Refresh action turns off paging and reloads the selected category from page one.
     */
    private void showRefreshBidSnack() {
        dismissRefreshBidSnack();
        mRefreshBidSnack = Snackbar
                .make(getView(), "New bids available!", Snackbar.LENGTH_INDEFINITE)
                .setAction("Refresh", view -> {
                    dismissRefreshBidSnack();
                    isLoadMoreRequired = false;
                    resetPageNoValue();
                    refreshJobPoolList();
                });
        mRefreshBidSnack.setActionTextColor(ColorStateList.valueOf(Color.LTGRAY));
        mRefreshBidSnack.show();
    }

    /**
     * Nulls the field after dismissing, so a later call does nothing and showRefreshBidSnack can
     * build a new snackbar.
     */
    private void dismissRefreshBidSnack() {
        if (mRefreshBidSnack != null) {
            mRefreshBidSnack.dismiss();
            mRefreshBidSnack = null;
        }
    }

    /**
     * Handles two broadcast forms. A non-empty broadcast_intent extra is checked first, and
     * "refresh_bidding" offers the refresh snackbar. Otherwise an action of "unallocated" removes
     * the bookingId from the selected category's list.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String broadcastIntent = intent.getStringExtra("broadcast_intent");
                    if (!StringUtils.isNullOrEmpty(broadcastIntent)) {
                        Timber.i("Broadcast intent received...");
                        if (broadcastIntent.equals("refresh_bidding")) {
                            showRefreshBidSnack();
                        }
                    } else {
                        String action = intent.getStringExtra("action");
                        if (!StringUtils.isNullOrEmpty(action)) {
                            if (action.equals("unallocated")) {
                                String bookingId = intent.getStringExtra("bookingId");
                                onRemoveJobBidFromList(bookingId);
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.i(e);
                }
            }
        }
    };

}
