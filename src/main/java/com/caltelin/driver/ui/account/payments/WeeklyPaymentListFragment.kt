/*
 * Lists a driver's payment statements one month at a time, with a year label, arrow buttons, a
 * year pager and a month strip. Every year change goes through the observable yearMonth: its
 * callback rewrites the label, rebuilds the months via listMonths, picks the last one in the
 * companion-held YearMonthAdapter.selectedMonth and dispatches a load. Month taps load directly,
 * the view model's state is rendered into the list, and Navigation events collected from init open
 * the payment summary.
 */
package com.caltelin.driver.ui.account.payments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentWeeklyPaymentListBinding
import dagger.hilt.android.AndroidEntryPoint
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import listing.BaseListFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.YearMonth
import payments.MonthPagerAdapter
import payments.YearMonthAdapter

@AndroidEntryPoint
class WeeklyPaymentListFragment : BaseListFragment(1), View.OnClickListener {
    private val binding by viewBinding(FragmentWeeklyPaymentListBinding::bind)
    private val viewModel by viewModels<PaymentViewModel>()

    /**
     * The callback runs on every assignment, even when the value is unchanged, and it touches
     * binding and the month adapter, so yearMonth must only be reassigned after onViewCreated has
     * set that adapter.
     */
    private var yearMonth: YearMonth by Delegates.observable(YearMonth.now()) { _, _, _ ->
        this.binding.yearText.text = yearMonth.year.toString()
        // The month strip is rebuilt for the year and its last month is chosen and loaded.
        val adapter = binding.monthItems.adapter as YearMonthAdapter
        adapter.months = listMonths(yearMonth)
        YearMonthAdapter.selectedMonth = adapter.months.last()
        adapter.notifyDataSetChanged()
        // Example: moving back one year from May 2024 to May 2023 lists all twelve months, selects
        // December and loads 2023-12-01.
        viewModel.dispatch(LocalDate.of(yearMonth.year, YearMonthAdapter.selectedMonth, 1))
    }
    /**
     * Tapping March while 2023 is shown stores MARCH and loads 2023-03-01.
     */
    private val weeklyItemCallback: (Month) -> Unit = {
        YearMonthAdapter.selectedMonth = it
        viewModel.dispatch(LocalDate.of(yearMonth.year, it, 1))
    }
    /**
     * The year chips report a year offset, which moves the current yearMonth.
     */
    private val monthChangeCallback: (Long) -> Unit = {
        this.yearMonth = yearMonth.plusYears(it)
    }

    init {
        // Started on the fragment lifecycle rather than the view's, so this collector outlives
        // view recreation; events other than Navigation, such as errors, are ignored here.
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect { event -> if (event is PaymentEvent.Navigation) findNavController().navigate(event.directions) }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Redraws the month strip after each list layout so the highlight follows the shared
        // selectedMonth.
        binding.weeklyPaymentList.recyclerLayoutCallback = {
            binding.monthItems.adapter?.notifyDataSetChanged()
        }
        binding.left.setOnClickListener(this)
        binding.rightArrow.setOnClickListener(this)
        binding.yearText.text = yearMonth.year.toString()
        // The initial yearMonth does not trigger the observer, so the first setup of months and
        // selection is repeated here by hand.
        binding.monthItems.adapter = YearMonthAdapter(weeklyItemCallback).apply {
            this.months = listMonths(yearMonth)
            // The latest month is chosen, as when the year changes; listMonths always returns at
            // least January, so last() cannot fail here.
            YearMonthAdapter.selectedMonth = months.last()
            notifyDataSetChanged()
        }
        binding.weekItem.adapter = MonthPagerAdapter(monthChangeCallback)
        // The chosen payment goes to openSummary, and its Navigation event returns through the
        // collector started in init.
        binding.weeklyPaymentList.onPaymentSelected = viewModel::openSummary
        // The statements of the shown month load as the page opens.
        viewModel.dispatch(LocalDate.of(yearMonth.year, YearMonthAdapter.selectedMonth, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state -> binding.weeklyPaymentList.render(state) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Moves forward only while the shown year is before the current one; with 2024 as the
            // current year, 2023 becomes 2024, and at 2024 nothing happens.
            R.id.right_arrow -> if (yearMonth.year >= YearMonth.now().year) Unit else {
                this.yearMonth = yearMonth.plusYears(1L)
            }
            R.id.left -> if (yearMonth.year.equals(YearMonth.now().year)) {
                this.yearMonth = yearMonth.plusYears(-1L)
            } else Unit
            else -> return
        }
    }

    companion object {
        // Months of the current year up to the present one, or all twelve for any other year.
        fun listMonths(yearMonth: YearMonth): List<Month> {
            // Uses the given yearMonth's month, not today's: for a current-year value in May it
            // returns January through May.
            return if (yearMonth.year == YearMonth.now().year) {
                (1..yearMonth.monthValue)
                    .map { Month.of(it) }
                    .toList()
            } else {
                (1..12)
                    .map { Month.of(it) }
                    .toList()
            }
        }
    }
}
