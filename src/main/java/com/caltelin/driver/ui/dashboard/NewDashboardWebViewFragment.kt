/*
 * Shows the inflated layout of the injected DashboardWebView as this fragment's view and adds
 * file-upload support. The results of two activity-result launchers go to
 * FileChooserResultCallback, and the file chooser is observed while the view exists.
 */
package com.caltelin.driver.ui.dashboard

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.media.ImageCaptureContract
import permissions.PermissionContract
import dashboard.filechooser.FileChooserResultCallback
import dashboard.filechooser.observeFileChooser

@AndroidEntryPoint
class NewDashboardWebViewFragment : BaseFragment() {

  @Inject
  lateinit var dashboardWebView: DashboardWebView

  // Storing the callback from <input type="file"> for file upload feature
  var filePathCallback: ValueCallback<Array<Uri>>? = null

  // Launcher for permission requests
  val permissionLauncher =
    registerForActivityResult(PermissionContract(10)) { FileChooserResultCallback(this, 0).onActivityResult(it) }

  /**
   * As property initializers, both launchers register during construction, which
   * registerForActivityResult requires.
   */
  val filePickerLauncher =
    registerForActivityResult(ImageCaptureContract()) { FileChooserResultCallback(this, 1).onActivityResult(it) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Throws if DashboardWebView's onDestroy has already cleared binding.
    return dashboardWebView.binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The view lifecycle scope cancels this observation when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
      observeFileChooser(this@NewDashboardWebViewFragment)
    }
  }
}
