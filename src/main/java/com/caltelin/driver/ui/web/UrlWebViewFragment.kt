/*
 * Supplies the url and the initial loading state for the base web screen from navigation
 * arguments.
 */
package com.caltelin.driver.ui.web

import navargs.UrlViewModel
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs

class UrlWebViewFragment : BaseWebFragment() {
    val viewModel by navArgs<UrlViewModel>()

    override val url: String
        get() = viewModel.url

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onCreateView, so the binding and progress bar already exist.
        bindLoadState(viewModel.isLoading)
    }
}
