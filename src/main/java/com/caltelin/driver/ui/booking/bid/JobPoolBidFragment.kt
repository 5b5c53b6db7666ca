package com.caltelin.driver.ui.booking.bid

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bidding2.BidCallbacks
import app.bidding2.DateAdapter
import app.bidding2.JobPoolBidListFragment
import app.bidding2.bidErrorCollector
import app.bidding2.bidStateCollector
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BiddingTab
import com.caltelin.driver.databinding.FragmentJobPoolBidBinding
import com.google.android.material.tabs.TabLayoutMediator
import filters.JobFilter
import kotlinx.coroutines.launch
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId

/**
 * The job pool: a tab for each of its lists (open jobs, the driver's bids, archived jobs), a strip
 * of days to list, and the bids sent from the auction dialog.
 */
class JobPoolBidFragment : base.BaseFragment(R.layout.fragment_job_pool_bid) {

    val viewModel: JobPoolBidViewModel by activityViewModels()

    private var viewBinding: FragmentJobPoolBidBinding? = null

    val binding: FragmentJobPoolBidBinding get() = viewBinding!!

    val tabs = listOf(BiddingTab.ALL, BiddingTab.SELECTED, BiddingTab.ARCHIVED)

    fun tabs() = tabs

    internal val adapter by lazy { DateAdapter(viewModel.dates, BidCallbacks(this, 0)) }

    /** Lists [tab]'s jobs of the days of [range]. */
    fun applyDateRange(tab: BiddingTab, range: JobFilter) = viewModel.applyDateRange(tab, range)

    fun loadTab(tab: BiddingTab, range: JobFilter) = applyDateRange(tab, range)

    /** The day picked in the strip. */
    fun currentRange(): JobFilter {
        val day = DateTimeUtils.toInstant(viewModel.dates[DateAdapter.selectedPosition]).atZone(ZoneId.systemDefault()).toLocalDate()
        return JobFilter(day, day)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentJobPoolBidBinding.bind(view)
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int): Fragment =
                JobPoolBidListFragment().apply { arguments = bundleOf("job_pool_bid_type" to tabs[position].name) }
        }
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = getString(
                when (tabs[position]) {
                    BiddingTab.ALL -> R.string.txt_bid_tab_title_all
                    BiddingTab.SELECTED -> R.string.txt_bid_tab_title_shortlisted
                    BiddingTab.ARCHIVED -> R.string.txt_bid_tab_title_archived
                }
            )
        }.attach()
        binding.jobPoolDateList.adapter = adapter
        binding.btnCalendar.setOnClickListener {
            // The strip is toggled: shown, the selected tab lists the picked day; hidden, every
            // tab goes back to the default days.
            binding.jobPoolDateList.visibility = if (binding.jobPoolDateList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            if (binding.jobPoolDateList.visibility == View.VISIBLE) {
                loadTab(tabs()[binding.tabLayout.selectedTabPosition], currentRange())
            } else {
                loadTab(BiddingTab.ALL, JobFilter.DEFAULT)
                loadTab(BiddingTab.ARCHIVED, JobFilter.DEFAULT)
                loadTab(BiddingTab.SELECTED, JobFilter.DEFAULT)
            }
        }
        setFragmentResultListener("com.caltelin.driver.REQUEST_KEY_SUBMIT_AUCTION_BID", BidCallbacks(this, 1))
        viewLifecycleOwner.lifecycleScope.launch { bidStateCollector(this@JobPoolBidFragment) }
        viewLifecycleOwner.lifecycleScope.launch { bidErrorCollector(this@JobPoolBidFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
