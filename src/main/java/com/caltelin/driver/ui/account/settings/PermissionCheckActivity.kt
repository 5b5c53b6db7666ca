/*
 * Walks the user through each runtime permission type that is not yet granted, one pager page per
 * type. When none remain, it marks the permission tutorial as done. onCreate collects the missing
 * PermissionType values and hands them, with two click lambdas, to the pager adapter. The request
 * lambda picks the launcher registered for that type, and every launcher's callback calls
 * showNextPage whatever the result. showNextPage moves forward until the last page, and
 * finishTutorial then stores KEY_PERMISSION_TUTORIAL, logs an event and closes the activity.
 */
package com.caltelin.driver.ui.account.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import com.caltelin.driver.R
import com.caltelin.driver.databinding.ActivityRequiredPermissionBinding
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.ui.home.HomeActivity
import app.booking.ComponentActivityBase
import contracts.PermissionContract
import dagger.hilt.android.AndroidEntryPoint
import model.PermissionType
import pages.ViewModelProperty
import prefs.putBoolean
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject

@AndroidEntryPoint
class PermissionCheckActivity : ComponentActivityBase(R.layout.activity_required_permission, 4) {

    private val binding by viewBinding(ActivityRequiredPermissionBinding::bind)

    private lateinit var missingPermissions: ArrayList<PermissionType>

    @Inject
    lateinit var appSettings: AppSettings

    /**
     * The launchers are created as fields because the Activity Result API requires
     * registerForActivityResult before the activity is started. Each one is paired with a single
     * PermissionType in onRequestClick.
     */
    private val permissionLauncher6 = registerForActivityResult(PermissionContract(6)) {
        showNextPage()
    }

    private val permissionLauncher3 = registerForActivityResult(PermissionContract(3)) {
        showNextPage()
    }

    private val permissionLauncher7 = registerForActivityResult(PermissionContract(7)) {
        showNextPage()
    }

    private val permissionLauncher11 = registerForActivityResult(PermissionContract(11)) {
        showNextPage()
    }

    private val permissionLauncher2 = registerForActivityResult(PermissionContract(2)) {
        showNextPage()
    }

    private val permissionLauncher10 = registerForActivityResult(PermissionContract(10)) {
        showNextPage()
    }

    private val permissionLauncher4 = registerForActivityResult(PermissionContract(4)) {
        showNextPage()
    }

    /**
     * This when has no else branch, so it names every PermissionType it handles. The launch takes
     * no input because each contract is already tied to its type.
     */
    private val onRequestClick = { pageState: PermissionType ->
        val launcher = when (pageState) {
            PermissionType.NOTIFICATIONS -> permissionLauncher4
            PermissionType.LOCATION -> permissionLauncher2
            PermissionType.CAMERA -> permissionLauncher3
            PermissionType.BLUETOOTH -> permissionLauncher10
            PermissionType.POST_NOTIFICATIONS -> permissionLauncher11
            PermissionType.READ_CALL_LOGS -> permissionLauncher6
            PermissionType.MANAGE_PHONE_CALLS -> permissionLauncher7
        }

        launcher.launch(Unit)
    }

    /**
     * Opens the system app-details screen for this package so the user can grant a permission
     * there. The PermissionType is ignored, and this path does not move the pager.
     */
    private val onOpenSettingsClick = { _: PermissionType ->
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
        )
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs on every creation, so permissions granted in the meantime drop out. An
        // empty list skips the pager and finishes at once.
        val missing = PermissionType.values().filterTo(ArrayList()) { !it.isGranted(this) }
        this.missingPermissions = missing

        if (missing.isEmpty()) {
            finishTutorial()
        } else {
            // Swiping is turned off so pages change only through showNextPage.
            binding.pager.isUserInputEnabled = false
            binding.pager.adapter = ViewModelProperty(missingPermissions, onRequestClick, onOpenSettingsClick)
        }
    }

    fun showNextPage() {
        // With no adapter the count is 0, so the tutorial finishes. Example: with 3 pages on index
        // 2, next is 3, which is not below 3, so it finishes.
        val adapter = binding.pager.adapter?.itemCount ?: 0
        val nextItem = binding.pager.currentItem + 1
        if (nextItem < adapter) {
            binding.pager.currentItem = nextItem
        } else {
            this.finishTutorial()
        }
    }

    fun finishTutorial() {
        // Every launcher result leads here, so the flag is set to true even when the user denied
        // the permissions.
        appSettings.preferences.putBoolean(KEY_PERMISSION_TUTORIAL, true)
        HomeActivity.logEvent(
            this,
            bundleOf("permission_shown" to true)
        )
        this.finish()
    }

    companion object {
        const val KEY_PERMISSION_TUTORIAL = "prefKeyIsPermissionTutorialDone"
    }
}
