/*
 * Redraws the tag list from Success states and switches between the list and an empty label.
 */
package account.profile.collectors

import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import kotlinx.coroutines.flow.FlowCollector
import app.di.Success
import app.driver.auth.Authenticated
import app.di.UiState

internal class AccountInfoTagsUpdater(private val fragment: AccountInfoFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value !is Success<*>) return

        val binding = fragment.binding
        // If the data is not Authenticated or the driver is null, tags are null, so the empty
        // label shows and an empty list is submitted.
        val tags = (value.data as? Authenticated)?.driver?.tags
        val hasTags = !tags.isNullOrEmpty()
        binding.profileTagList.show(hasTags)
        binding.lblTagEmpty.show(!hasTags)
        (binding.profileTagList.adapter as TagAdapter).submitList(tags ?: listOf())
    }
}
