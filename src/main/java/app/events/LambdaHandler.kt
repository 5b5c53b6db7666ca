/*
 * Runs one dispatching callback whose integer kind selects one of many small behaviours: paging
 * load-state bookkeeping, adapter row notifications, menu and dialog clicks, guarded navigation,
 * and completion handling for futures and data store files. Each branch casts the argument and the
 * stored target to the types that branch expects, so an instance must be built with a target that
 * matches its kind and invoked with a matching argument, or a ClassCastException is thrown.
 * Branches that act only for their effect return Unit. The others return a Boolean, a String or a
 * new object for the caller to use. Any kind not matched, including negative values and values
 * above 23, falls to the default branch, which disposes the target.
 */
package app.events

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.account.AccountDialogActions
import app.account.AccountMenuItem
import app.account.SettingsMenuItem
import app.booking.MultiViewAdapter
import app.booking.BidNavigator
import app.compat.PermissionCompat
import app.datastore.DataStoreError
import app.datastore.DataStoreFile
import app.dialogs.AlertDialogBuilder
import app.flows.CompletionSignal
import app.futures.ListenableFutureHandler
import app.logging.AppLogger
import app.model.BookingDetails
import app.model.LoadStateKind
import app.model.UiModel
import app.model.UploadChatImages
import app.navhost.EntryNavigator
import app.navigation.BackStackEntryRecord
import app.navigation.NavAction
import app.navigation.PagingItem
import app.navigation.PagingState
import app.repository.SetOnlineStatusTask
import app.search.PlaceSelectionTask
import app.streams.StreamHolder
import app.support.NavControllerProvider
import app.sync.Disposable
import app.vehicle.ChooseVehicleAction
import app.vehicle.VehicleDialogActions
import app.views.EntryObserver
import app.views.ViewTransitions
import com.caltelin.driver.data.models.RejectionReason
import com.caltelin.driver.data.models.Vehicle
import com.caltelin.driver.ui.account.AccountMenuFragment
import com.caltelin.driver.ui.account.settings.SettingsFragment
import com.caltelin.driver.ui.account.vehicle.ChooseVehicleFragment
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import com.caltelin.driver.ui.booking.offers.RejectionReasonBottomSheet
import com.caltelin.driver.ui.booking.upcoming.UpcomingBookingsFragment
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.HomeViewModel
import com.caltelin.driver.ui.search.SearchPlaceViewModel
import com.caltelin.driver.ui.search.SearchPlacesActivity
import com.fenvevo.designlib.circuitui.components.SumUpTextField
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

// One function object for several callbacks: kind selects the callback, target is what it acts on.
@Suppress("UNCHECKED_CAST")
class LambdaHandler(val kind: Int, val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The branch is chosen from kind on every call, and argument is the only input supplied at
     * call time, so its expected type changes from branch to branch and some branches ignore it
     * entirely.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
                        // Predicate: true when the event's type equals the stored load type, so a
                        // caller can keep only events of that one kind.
                        0 -> {
                            val event = argument as ItemEvent
                            val type1 = target as LoadType
                            event.type == type1
                        }
                        // Forwards combined load states to the registered listeners, either at
                        // once on the calling thread or through the handler, depending on the
                        // current shouldPost value.
                        1 -> {
                            val loadState = argument as CombinedLoadStates
                            val mediatorState = target as MediatorState
                            // With posting off, each listener runs directly in list order. The
                            // copy-on-write list lets a listener add or remove listeners during
                            // the loop without a concurrent-modification error.
                            if (!(mediatorState.shouldPost.value as Boolean)) {
                                val listeners = mediatorState.listeners as CopyOnWriteArrayList<(Any?) -> Any?>
                                for (listener in listeners) {
                                    listener(loadState)
                                }
                            } else {
                                val handler = mediatorState.handler.value as Handler
                                val runnable = mediatorState.dispatchRunnable
                                // Removing the queued runnable before storing the newest state and
                                // posting again makes several updates that arrive before the
                                // handler runs collapse into one dispatch carrying only the latest
                                // value.
                                handler.removeCallbacks(runnable)
                                (runnable.payload as AtomicReference<Any?>).set(loadState)
                                handler.post(runnable)
                            }
                            Unit
                        }
                        // Completes the holder's signal with null, which releases anything
                        // awaiting it. The argument is not read.
                        2 -> {
                            val holder = target as ViewModelHolder
                            (holder.completion as CompletionSignal).complete(null)
                            Unit
                        }
                        // Finishes the pending task with a null result. The argument is not read.
                        3 -> {
                            val pendingTask = target as PendingTask
                            pendingTask.finish(null)
                            Unit
                        }
                        // Keeps the adapter's single load-state row at position 0 in step with the
                        // append state.
                        4 -> {
                            val loadStates = argument as CombinedLoadStates
                            val adapter = target as MultiViewAdapter
                            val newState = loadStates.append
                            // Nothing happens when the state is unchanged. Otherwise row 0 is
                            // removed, inserted or changed, depending on whether the old and new
                            // states each display as an item. For example, if the old state
                            // displays as an item and the new one does not, only
                            // notifyItemRemoved(0) is called. If neither state displays, no
                            // notification is sent and only the stored state is replaced.
                            if (adapter.loadState as LoadState != newState) {
                                val wasShown = MultiViewAdapter.displaysAsItem(adapter.loadState as LoadState)
                                val isShown = MultiViewAdapter.displaysAsItem(newState)
                                if (wasShown && !isShown) {
                                    adapter.notifyItemRemoved(0)
                                } else if (isShown && !wasShown) {
                                    adapter.notifyItemInserted(0)
                                } else if (wasShown && isShown) {
                                    adapter.notifyItemChanged(0)
                                }
                                // The new state is stored after notifying, so the next call
                                // compares against it.
                                adapter.loadState = newState
                            }
                            Unit
                        }
                        // Reads refresh, append and prepend from the accessor, clears its loading
                        // slots, and appends to the target list the load types that should start
                        // now.
                        5 -> {
                            val state1 = argument as AccessorState
                            val refresh = state1.loadStateOf(LoadType.REFRESH)
                            val append = state1.loadStateOf(LoadType.APPEND)
                            val prepend = state1.loadStateOf(LoadType.PREPEND)
                            val combinedLoadStates = LoadStatePair(refresh, prepend, append)
                            val isLoading = refresh is LoadStateLoading
                            val states = state1.loadingStates
                            // Every slot in loadingStates is set to null, whatever the array
                            // length, before any new work is queued.
                            for (index in states.indices) {
                                states[index] = null
                            }
                            val toStart = target as MutableList<LoadType>
                            // A loading refresh is added to the list first, and the accessor's
                            // block state for REFRESH is set to 1.
                            if (isLoading) {
                                toStart.add(LoadType.REFRESH)
                                state1.setBlockState(LoadType.REFRESH, 1)
                            }
                            // APPEND is listed only when refresh is not loading, but its pending
                            // request is cleared in both cases. For example, if refresh and append
                            // are both loading, the list gets only REFRESH and the append request
                            // is still cleared.
                            if (combinedLoadStates.append is LoadStateLoading) {
                                if ((isLoading).not()) {
                                    toStart.add(LoadType.APPEND)
                                }
                                state1.clearPendingRequest(LoadType.APPEND)
                            }
                            // Prepend follows the same rule. With refresh idle and both append and
                            // prepend loading, the list ends as APPEND then PREPEND.
                            if (combinedLoadStates.prepend is LoadStateLoading) {
                                if ((isLoading).not()) {
                                    toStart.add(LoadType.PREPEND)
                                }
                                state1.clearPendingRequest(LoadType.PREPEND)
                            }
                            Unit
                        }
                        // Predicate: true when at least one stash key lies inside the target
                        // range. An empty key collection gives false.
                        6 -> {
                            val stash = argument as Stash
                            val range = target as IntRange
                            stash.keys.any {
                                range.contains(it)
                            }
                        }
                        // Marks the stream holder as having errors. The argument is not read.
                        7 -> {
                            val holder2 = target as StreamHolder
                            holder2.hasErrors = true
                            Unit
                        }
                        // The view model receives the rejection, with the chosen reason's id,
                        // before the bottom sheet is dismissed.
                        8 -> {
                            val reason2 = argument as RejectionReason
                            val bottomSheet = target as RejectionReasonBottomSheet
                            (bottomSheet.viewModel.value as BookingOfferViewModel).reject(reason2.id)
                            bottomSheet.dismiss()
                            Unit
                        }
                        9 -> {
                            val booking = argument as BookingDetails
                            // Opens the bid screen for the clicked booking, using the controller
                            // that owns the upcoming bookings fragment.
                            val navController = NavControllerProvider.find(target as UpcomingBookingsFragment)
                            val directions = BidNavigator(booking.id)
                            val destination = navController.currentDestination
                            // Navigation happens only when a current destination exists and
                            // defines this action. Otherwise the click is ignored.
                            if (destination != null && destination.findAction(2131427419) != null) {
                                navController.navigate(directions)
                            }
                            Unit
                        }
                        // Predicate: true when the upload's uri equals the stored uri, by Uri
                        // equality rather than identity.
                        10 -> {
                            val uploadState = argument as UploadChatImages
                            val uri = target as Uri
                            uploadState.uri == uri
                        }
                        // The dialog is dismissed before the activity's confirmation handler runs.
                        11 -> {
                            val it = argument as DialogInterface
                            it.dismiss()
                            val homeActivity = target as HomeActivity
                            homeActivity.onDialogConfirmed()
                            Unit
                        }
                        // Handles the selected place in a coroutine launched in the view model's
                        // scope, so the work is cancelled when that scope is cleared.
                        12 -> {
                            val place = argument as UiModel
                            val searchPlaceViewModel = (target as SearchPlacesActivity).viewModel.value as SearchPlaceViewModel
                            searchPlaceViewModel.viewModelScope.launch(block = PlaceSelectionTask(searchPlaceViewModel, place, null))
                            Unit
                        }
                        // Returns true when the text field holds at least one character. The
                        // argument is not read.
                        13 -> {
                            val hasText = (target as SumUpTextField).text.isNotEmpty()
                            hasText
                        }
                        // Formats an element for joining. A collection that contains itself is
                        // shown as "(this Collection)" rather than recursing into itself. Any
                        // other element uses toString, so a null element becomes "null".
                        14 -> if (argument === target) "(this Collection)" else argument.toString()
                        // Predicate over map entries: true when the transition name of the entry's
                        // view appears in the target collection.
                        15 -> {
                            val entry = argument as Map.Entry<*, *>
                            val selector = target as Iterable<*>
                            selector.contains(ViewTransitions.nameOf(entry.value as View))
                        }
                        // Runs when a data store file's work completes, with or without a failure.
                        16 -> {
                            val error = argument as Throwable?
                            val store = target as DataStoreFile
                            // A non-null error is recorded in the store state as a DataStoreError.
                            // In every case, the file's absolute path is then removed from the
                            // shared active-file set while holding its lock, so the registry no
                            // longer lists it.
                            if (error != null) {
                                store.state.updateState(null, DataStoreError(error))
                            }
                            synchronized(DataStoreFile.activeFilesLock) {
                                DataStoreFile.activeFiles.remove(store.file.absolutePath)
                            }
                            Unit
                        }
                        17 -> {
                            // Passes a coroutine's outcome on to the future. A null throwable
                            // means normal completion, and require throws IllegalArgumentException
                            // if the future is not already done at that point.
                            val throwable = argument as Throwable?
                            val future = target as ListenableFutureHandler
                            if (throwable == null) {
                                require(future.future.isDone)
                            } else if (throwable is CancellationException) {
                                future.future.cancel(true)
                            } else {
                                val future1 = future.future
                                future1.setException(throwable.cause ?: throwable)
                            }
                            Unit
                        }
                        // Returns the slice of the target text covered by the range. The IntRange
                        // overload includes the last index, so 2..4 yields three characters, and
                        // an out-of-bounds range throws.
                        18 -> {
                            val page = argument as IntRange
                            (target as CharSequence).substring(page)
                        }
                        // Handles an account menu click, switched on the item's ordinal, so the
                        // enum's declaration order decides which action each item triggers.
                        19 -> {
                            val menuItem = argument as AccountMenuItem
                            val accountMenuFragment = target as AccountMenuFragment
                            when (menuItem.ordinal) {
                                0 -> {
                                    // The first two items navigate through a guarded action, doing
                                    // nothing when the current destination lacks it.
                                    val navController = NavControllerProvider.find(accountMenuFragment)
                                    val action = NavAction(2131427388)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427388) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                1 -> {
                                    val navController = NavControllerProvider.find(accountMenuFragment)
                                    val action = NavAction(2131427389)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427389) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                2 -> {
                                    // Feedback item: the subject carries the current state's
                                    // display name, or an empty string when there is no state.
                                    val state = (accountMenuFragment.homeViewModel.value as HomeViewModel).currentState()?.displayName ?: ""
                                    val context = accountMenuFragment.requireContext()
                                    // Opens a mail app with ACTION_SENDTO. The body joins a string
                                    // resource, a fixed version string, and the device
                                    // manufacturer, model, brand and SDK level.
                                    try {
                                        val intent =
                                            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                                                putExtra(Intent.EXTRA_EMAIL, arrayOf("suggestion@support.example"))
                                                putExtra(Intent.EXTRA_SUBJECT, "Feedback | $state")
                                                putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    "${context.getString(2132082770)} | 7.8.4 | ${Build.MANUFACTURER} | ${Build.MODEL} | ${Build.BRAND} | ${Build.VERSION.SDK_INT}"
                                                )
                                            }
                                        context.startActivity(intent)
                                    }
                                    catch (ex: ActivityNotFoundException) {
                                        // No app can handle the mail intent, so the exception is
                                        // logged at info level and a short toast is shown.
                                        AppLogger.instance.info(ex)
                                        Toast.makeText(
                                            context,
                                            context.getString(2132082922),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } catch (ex: Exception) {
                                        // Any other failure is logged as an error and shows a
                                        // toast with a different message.
                                        AppLogger.instance.error(ex)
                                        Toast.makeText(
                                            context,
                                            context.getString(2132082917),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                3 -> {
                                    // Online switch item: for ON_BREAK, ONLINE, ON_JOB or
                                    // CLEARING, an explanatory dialog is shown instead of changing
                                    // the switch.
                                    val mobileState = (accountMenuFragment.homeViewModel.value as HomeViewModel).currentState()
                                    val homeViewModelLazy = accountMenuFragment.homeViewModel
                                    if (mobileState != null) {
                                        when (mobileState.status) {
                                            LoadStateKind.ON_BREAK -> {
                                                // Any open dialog is dismissed first. The new one is
                                                // stored in dialog so that a later click can close
                                                // it.
                                                accountMenuFragment.dialog?.dismiss()
                                                val builder = AlertDialogBuilder(accountMenuFragment.requireContext())
                                                builder.setMessage(2132083176)
                                                builder.setPositiveButton(2132082746, AccountDialogActions.onBreakBack)
                                                accountMenuFragment.dialog = builder.builder.show()
                                            }
                                            LoadStateKind.ONLINE -> {
                                                accountMenuFragment.dialog?.dismiss()
                                                val builder = AlertDialogBuilder(accountMenuFragment.requireContext())
                                                builder.setMessage(2132083178)
                                                builder.setPositiveButton(2132082746, AccountDialogActions.onlineBack)
                                                accountMenuFragment.dialog = builder.builder.show()
                                            }
                                            LoadStateKind.ON_JOB, LoadStateKind.CLEARING -> {
                                                accountMenuFragment.dialog?.dismiss()
                                                val builder = AlertDialogBuilder(accountMenuFragment.requireContext())
                                                builder.setMessage(2132083177)
                                                builder.setPositiveButton(2132082746, AccountDialogActions.onJobBack)
                                                accountMenuFragment.dialog = builder.builder.show()
                                            }
                                            else -> {
                                                // For any other status, the switch is toggled, an
                                                // offline status update is launched in the user
                                                // manager's scope, and tracking updates are stopped.
                                                accountMenuFragment.binding().onlineSwitch.toggle()
                                                val homeViewModel = homeViewModelLazy.value as HomeViewModel
                                                val userManager = homeViewModel.userManager
                                                userManager.scope.launch(block = SetOnlineStatusTask(userManager, false, null))
                                                homeViewModel.tracking.updates.stop()
                                            }
                                        }
                                    } else {
                                        // Having no state at all is handled exactly like the else
                                        // branch above.
                                        accountMenuFragment.binding().onlineSwitch.toggle()
                                        val homeViewModel = homeViewModelLazy.value as HomeViewModel
                                        val userManager = homeViewModel.userManager
                                        userManager.scope.launch(block = SetOnlineStatusTask(userManager, false, null))
                                        homeViewModel.tracking.updates.stop()
                                    }
                                }
                            }
                            Unit
                        }
                        // Handles a settings click, also keyed by the item's ordinal. Items 0 to 3
                        // each navigate through a guarded action.
                        20 -> {
                            val settingsItem = argument as SettingsMenuItem
                            val settingsMenuItem = target as SettingsFragment
                            when (settingsItem.ordinal) {
                                0 -> {
                                    val navController = NavControllerProvider.find(settingsMenuItem)
                                    val action = NavAction(2131427425)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427425) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                1 -> {
                                    val navController = NavControllerProvider.find(settingsMenuItem)
                                    val action = NavAction(2131427424)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427424) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                2 -> {
                                    val navController = NavControllerProvider.find(settingsMenuItem)
                                    val action = NavAction(2131427423)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427423) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                3 -> {
                                    val navController = NavControllerProvider.find(settingsMenuItem)
                                    val action = NavAction(2131427422)
                                    val destination = navController.currentDestination
                                    if (destination != null && destination.findAction(2131427422) != null) {
                                        navController.navigate(action)
                                    }
                                }
                                4 -> {
                                    // Item 4: from Android 12 (API level S) onward, opening the
                                    // sub-settings needs both Bluetooth scan and connect
                                    // permissions. If either is missing, a request for both is
                                    // launched. Earlier versions navigate directly.
                                    val permission = Build.VERSION.SDK_INT
                                    if (permission >= Build.VERSION_CODES.S) {
                                        val ctx2 = settingsMenuItem.requireContext()
                                        val permissions = listOf(
                                            Manifest.permission.BLUETOOTH_SCAN,
                                            Manifest.permission.BLUETOOTH_CONNECT
                                        )
                                        // all returns true only when every listed permission is
                                        // granted.
                                        val allPermissionsGranted = permissions.all {
                                            PermissionCompat.checkSelfPermission(ctx2, it) == PackageManager.PERMISSION_GRANTED
                                        }
                                        if (allPermissionsGranted) {
                                            settingsMenuItem.getNavigateToSubSettings()
                                        } else {
                                            val permissionArr = arrayOf(
                                                Manifest.permission.BLUETOOTH_SCAN,
                                                Manifest.permission.BLUETOOTH_CONNECT
                                            )
                                            settingsMenuItem.activityResultLauncher.launch(permissionArr)
                                        }
                                    } else settingsMenuItem.getNavigateToSubSettings()
                                }
                            }
                            Unit
                        }
                        // Predicate: true when the key appears nowhere among the declared keys,
                        // the keys of every stored item, and the extra keys. For example, a key
                        // listed only in extraKeys gives false.
                        21 -> {
                            val key = argument as String
                            val state1 = target as PagingState
                            val combinedKeys = state1.declaredKeys + (state1.itemsByKey.value as Map<*, PagingItem>).values.flatMap { it.keys } + (state1.extraKeys.value as List<*>)
                            combinedKeys.contains(key).not()
                        }
                        22 -> {
                            val vehicle = argument as Vehicle
                            val chooseVehicleFragment = target as ChooseVehicleFragment
                            // A dialog blocks the vehicle choice while ON_JOB, CLEARING, ON_BREAK
                            // or ONLINE. Any other status, including no state at all, passes the
                            // choice to withConfirmation.
                            val status = (chooseVehicleFragment.homeViewModel.value as HomeViewModel).currentState()?.status
                            when (status) {
                                LoadStateKind.ON_JOB, LoadStateKind.CLEARING -> {
                                    chooseVehicleFragment.dialog?.dismiss()
                                    val builder = AlertDialogBuilder(chooseVehicleFragment.requireContext())
                                    builder.setTitle(2132082877)
                                    builder.setMessage(2132083236)
                                    builder.setPositiveButton(2132082746, VehicleDialogActions.jobDialogBack)
                                    chooseVehicleFragment.dialog = builder.builder.show()
                                }
                                LoadStateKind.ON_BREAK, LoadStateKind.ONLINE -> {
                                    chooseVehicleFragment.dialog?.dismiss()
                                    val builder = AlertDialogBuilder(chooseVehicleFragment.requireContext())
                                    builder.setTitle(2132082877)
                                    builder.setMessage(2132083237)
                                    builder.setPositiveButton(2132082746, VehicleDialogActions.breakDialogBack)
                                    chooseVehicleFragment.dialog = builder.builder.show()
                                }
                                else -> { chooseVehicleFragment.withConfirmation(ChooseVehicleAction(chooseVehicleFragment, vehicle, 1)) }
                            }
                            Unit
                        }
                        // Returns a new observer built from the navigator and the back stack
                        // entry, with 2 passed as given.
                        23 -> {
                            val backStackEntryRecord = argument as BackStackEntryRecord
                            val navigator = target as EntryNavigator
                            EntryObserver(navigator, 2, backStackEntryRecord)
                        }
                        else -> {
                            // Default branch: disposes the target. The argument is not read.
                            val disposable = target as Disposable
                            disposable.dispose()
                            Unit
                        }
                    }
}
