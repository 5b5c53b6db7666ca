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

@AndroidEntryPoint
class NewDashboardWebViewFragment : BaseFragment() {

  @Inject
  lateinit var dashboardWebView: DashboardWebView

  // Storing the callback from <input type="file"> for file upload feature
  private var filePathCallback: ValueCallback<Array<Uri>>? = null

  // Launcher for permission requests
  private val permissionLauncher =
    registerForActivityResult(PermissionContract(10)) { result ->
      if (!result.isGranted) {
        // An empty array tells the WebView the file chooser was cancelled. Each callback is
        // answered once and then cleared.
        filePathCallback?.onReceiveValue(Array(0) { Uri.EMPTY })
        filePathCallback = null
      }
    }

  private val filePickerLauncher =
    registerForActivityResult(ImageCaptureContract()) { result ->
      val uri: Uri? =
        if (result != null && result.resultCode == Activity.RESULT_OK && filePathCallback != null) {
          // A picked file arrives as result data. Without it, the camera output path is used
          // instead.
          result.data?.data ?: result.cameraPath!!.toUri()
        } else null

      // The WebView is always answered, even when nothing was picked, and the callback is then
      // dropped so it is never answered twice.
      filePathCallback?.onReceiveValue(if (uri == null) Array(0) { Uri.EMPTY } else arrayOf(uri))
      filePathCallback = null
    }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The root belongs to the injected DashboardWebView, which creates its binding when it is
    // constructed.
    return dashboardWebView.binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewLifecycleOwner.lifecycleScope.launch {
    }
  }
}
