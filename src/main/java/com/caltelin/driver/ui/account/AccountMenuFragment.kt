/*
 * Shows the account menu as a list built from every AccountMenuItem entry and turns the shared
 * HomeViewModel's navigation events into screen changes. A tap never navigates directly: it is
 * sent to the view model as a Select action, and the matching destination is reached only when the
 * view model publishes an AccountMenuEvent, which the observer registered in onViewCreated maps to
 * a navigation graph destination or an external action.
 */
package com.caltelin.driver.ui.account

import app.menu.AccountMenuItem
import app.booking.MultiViewAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.BaseBindingFragment
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentAccountMenuBinding
import com.caltelin.driver.ui.home.HomeFragmentDirections
import com.caltelin.driver.ui.home.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AccountMenuFragment : BaseBindingFragment(9) {

    private val binding by viewBinding(FragmentAccountMenuBinding::bind)
    /**
     * activityViewModels scopes the view model to the hosting activity, so every fragment there
     * that asks for HomeViewModel shares this one instance, including the object that publishes
     * navigationEvents.
     */
    private val viewModel by activityViewModels<HomeViewModel>()

    /**
     * Only forwards the tapped item as a Select action; the reaction comes back later through
     * navigationEvents.
     */
    private val itemClickHandler: (AccountMenuItem) -> Unit = {
        viewModel.dispatch(AccountMenuAction.Select(it))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.versionText.text = getString(R.string.version_with_number, "7.8.4")
        // The adapter receives AccountMenuItem.entries, so the menu rows follow the enum's
        // declaration order.
        binding.menuList.adapter = MultiViewAdapter(AccountMenuItem.entries, itemClickHandler)

        viewLifecycleOwner.lifecycleScope.launch {
            // The observer is registered against viewLifecycleOwner, tying its delivery to the
            // fragment's view rather than to the fragment itself.
            viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is AccountMenuEvent.Navigation.WeeklyPaymentWebView -> findNavController().navigate(R.id.weeklyePayemntWebView, bundleOf("url" to event.url, "title" to event.title))
                    is AccountMenuEvent.Navigation.WeeklyPaymentList -> findNavController().navigate(R.id.weeklyPaymentList)
                    is AccountMenuEvent.Navigation.WeeklyPaymentSummary -> findNavController().navigate(R.id.weeklyPaymentSummary, bundleOf("payment" to event.payment))
                    is AccountMenuEvent.Navigation.BonusTopUpList -> findNavController().navigate(R.id.bonusTopUpList)
                    is AccountMenuEvent.Navigation.BonusTopUpAdd -> findNavController().navigate(R.id.bonusTopUpAddFragment)
                    // Object events are matched by equality, while data-carrying events above are
                    // matched by type with is.
                    AccountMenuEvent.Navigation.InfringementScreen -> findNavController().navigate(R.id.infringementFragment)
                    AccountMenuEvent.Navigation.DriverProfileScreen -> findNavController().navigate(R.id.profileFragment)
                    AccountMenuEvent.Navigation.DriverSettingsDriverScreen -> findNavController().navigate(R.id.driverSettingsFragment)
                    AccountMenuEvent.Navigation.JobHistoryScreen -> findNavController().navigate(R.id.jobHistoryFragment)
                    AccountMenuEvent.Navigation.RoadToSuccessScreen -> findNavController().navigate(R.id.roadToSuccessWebView)
                    AccountMenuEvent.Navigation.Referrals -> findNavController().navigate(R.id.referralFragment)
                    AccountMenuEvent.Navigation.ContactUs -> findNavController().navigate(R.id.contactUsFragment)
                    // Rate app leaves the navigation graph and opens the market app through Utils;
                    // requireContext throws if the fragment is no longer attached.
                    AccountMenuEvent.Navigation.RateApp -> Utils.openMarketApp(requireContext())
                    // Logout navigates with a generated HomeFragmentDirections action instead of a
                    // raw destination id.
                    AccountMenuEvent.Navigation.Logout -> findNavController().navigate(HomeFragmentDirections.homeToLogout())
                }
            }
        }
    }
}
