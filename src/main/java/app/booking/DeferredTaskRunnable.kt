/*
 * Bundles many unrelated deferred jobs behind one Runnable: the constructor's integer picks a
 * branch in run, and that branch casts the single payload to the type it needs. Each id must
 * therefore be paired with its own payload type, or the cast throws ClassCastException. The
 * branches reach into UI widgets, lifecycle owners, messaging queues, locale settings and
 * WorkManager workers, and most of them make one call and return. Two branches work together: the
 * constraint-tracking branch registers a new instance with id 21 on the worker's future, and that
 * instance cancels the constraint-listening job once the future completes.
 */
package app.booking

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.AppLocalesStorageHelper
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.TAG

import com.airbnb.lottie.LottieTask
import com.caltelin.driver.ui.booking.offers.BookingOfferViewModel
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.RadialViewGroup
import com.google.firebase.messaging.SharedPreferencesQueue
import com.google.firebase.messaging.WithinAppServiceConnection
import com.fenvevo.base.common.extensions.FragmentViewBindingDelegate
import com.fenvevo.identity.auth.helper.TaskScheduler
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.binding.ViewBindingDelegate
import app.executor.DirectExecutor
import app.runner.ListenerRunnable
import app.tasks.CriticalSectionTask

/**
 * Runs one of several posted tasks, chosen by [taskId], against [payload].
 */
class DeferredTaskRunnable(
    private val taskId: Int,
    private val payload: Any?,
) : Runnable {
    /**
     * Every branch ends with return, so exactly one task runs per invocation.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // One countdown tick: update the mm:ss text and reschedule or finish.
                val viewModel = payload as BookingOfferViewModel
                // Each tick subtracts one second before formatting, so 65,000 ms becomes 64,000 ms
                // and shows 01:04. Hours are dropped by the modulo, so 3,725,000 ms becomes 3,724
                // s and shows 02:04.
                viewModel.remainingMillis -= 1000L
                val totalSeconds = viewModel.remainingMillis / 1000L
                viewModel.countdownText.value =
                    "%02d:%02d".format(totalSeconds % 3600 / 60, totalSeconds % 60)
                // The text is written before this check, so a last tick that leaves 500 ms shows
                // 00:00. The countdown then stops, the finish callback runs and MarkOfferSeen is
                // launched in the view model's scope.
                if (viewModel.remainingMillis < 1000L) {
                    viewModel.stopCountdown()

                    viewModel.onCountdownFinished()

                    viewModel.viewModelScope.launch(block = MarkOfferSeen(viewModel))
                } else {
                    // Otherwise the view model's countdownRunnable is posted again one second
                    // later; if there is no handler, the countdown stops ticking.
                    val handler = viewModel.countdownHandler
                    handler?.postDelayed(viewModel.countdownRunnable, 1000L)
                }
                return
            }
            1 -> {
                // Clearing the posted flag first lets continueSettlingToState post this tracker
                // again while the drag helper still has settling to do.
                val taskRef = payload as SideSheetBehavior<*>.StateSettlingTracker
                taskRef.isContinueSettlingRunnablePosted = false
                val behavior = taskRef.behavior
                val dragHelper = behavior.viewDragHelper
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    taskRef.continueSettlingToState(taskRef.targetState)
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(taskRef.targetState)
                }
                return
            }
            2 -> {
                val target = payload as LottieTask<Any>
                // A task with no result yet delivers nothing. A result that has a value goes to
                // the success listeners; otherwise its exception goes to the failure listeners.
                val taskResult = target.result
                if (taskResult != null) {
                    val loadedResult = taskResult.value
                    if (loadedResult != null) {
                        synchronized(target) {
                            // The listeners are copied under the task's lock, so a listener can
                            // add or remove listeners during delivery without disturbing this
                            // loop.
                            val listeners = ArrayList(target.successListeners)
                            for (listener in listeners) {
                                listener.onResult(loadedResult)
                            }
                        }
                    } else {
                        val failure: Throwable? = taskResult.exception
                        synchronized(target) {
                            val listeners = ArrayList(target.failureListeners)
                            // With no failure listener registered, the error is logged as a
                            // warning instead of being dropped.
                            if (listeners.isEmpty()) {
                                com.airbnb.lottie.utils.Logger.warning(
                                    "Lottie encountered an error but no failure listener was added:",
                                    failure,
                                )
                            } else {
                                for (listener in listeners) {
                                    listener.onResult(failure)
                                }
                            }
                        }
                    }
                }
                return
            }
            3 -> {
                val delegate = payload as ClearTextEndIconDelegate
                delegate.animateIcon(true)
                return
            }
            4 -> {
                val binding = payload as DropdownMenuEndIconDelegate
                // The end icon's checked state and the dirty flag both follow whether the dropdown
                // popup is showing at this moment.
                val isPopupShowing = binding.autoCompleteTextView.isPopupShowing
                binding.setEndIconChecked(isPopupShowing)
                binding.dropdownPopupDirty = isPopupShowing
                return
            }
            5 -> {
                val hintContainer = payload as TextInputLayout
                // The !! throws NullPointerException if the layout has no edit text attached.
                hintContainer.editText!!.requestLayout()
                return
            }
            6 -> {
                FragmentViewBindingDelegate.BindingLifecycleObserver.resetBinding(
                    payload as FragmentViewBindingDelegate<*>,
                )
                return
            }
            7 -> {
                // Persists the queue as one separator-joined string.
                val pendingUpdate = payload as SharedPreferencesQueue
                // Locking on the queue keeps it from changing while it is joined and written.
                synchronized(pendingUpdate.internalQueue) {
                    val editor = pendingUpdate.sharedPreferences.edit()
                    val key = pendingUpdate.queueName
                    // Each item is followed by the separator, the last one included, so items a
                    // and b with a comma separator are stored as a,b with a trailing comma. commit
                    // writes synchronously on this thread.
                    val builder = StringBuilder()
                    for (item in pendingUpdate.internalQueue) {
                        builder.append(item)
                        builder.append(pendingUpdate.itemSeparator)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
                return
            }
            8 -> {
                val runnable = payload as WithinAppServiceConnection.BindRequest
                Log.w(
                    "FirebaseMessaging",
                    (
                        "Service took too long to process intent: " +
                            runnable.intent.action
                        ) + " finishing.",
                )
                // trySetResult completes the bind request with null and does nothing if the
                // request is already complete, so a late timeout cannot throw here.
                runnable.taskCompletionSource.trySetResult(null)
                return
            }
            9 -> {
                TaskScheduler.runBlock(payload as () -> Unit)
                return
            }
            10 -> {
                val activity = payload as ComponentActivity
                activity.invalidateMenu()
                return
            }
            11 -> {
                val holder = payload as ComponentActivity.ReportFullyDrawnExecutorImpl
                // The pending runnable runs once and is then cleared, so a second posting of this
                // task finds nothing to run.
                val runnable = holder.currentRunnable
                if (runnable != null) {
                    runnable.run()
                    holder.currentRunnable = null
                }
                return
            }
            12 -> {
                FullyDrawnReporter.runReport(payload as FullyDrawnReporter)
                return
            }
            13 -> {
                val impl = payload as ProcessLifecycleOwner
                // ON_PAUSE is sent only when resumedCounter is 0. ON_STOP is sent only when
                // startedCounter is 0 and a pause has already been sent, so this branch never
                // sends stop before pause.
                if (impl.resumedCounter == 0) {
                    impl.pauseSent = true
                    impl.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (impl.startedCounter == 0 && impl.pauseSent) {
                    impl.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    impl.stopSent = true
                }
                return
            }
            14 -> {
                val handler = payload as RadialViewGroup
                handler.updateLayoutParams()
                return
            }
            15 -> {
                val worker = payload as CoroutineWorker
                // The coroutine job is cancelled only when the worker's future was cancelled; any
                // other completion leaves the job running.
                if (worker.future.isCancelled) {
                    worker.job.cancel(null)
                }
                return
            }
            16 -> {
                // Copies stored app locales to the framework once the metadata holder service is not yet enabled.
                if (Build.VERSION.SDK_INT >= 33) {
                    val context = payload as Context
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService",
                    )
                    val pm = context.packageManager
                    // The last line of this block writes setting 1 for the holder component, so
                    // later runs see that setting and skip the copy.
                    if (pm.getComponentEnabledSetting(name) != 1) {
                        val locales = if (Build.VERSION.SDK_INT >= 33) {
                            var localeManager: Any? = null
                            // The locale manager comes from the first registered delegate that is
                            // still alive and has a context; if none is found, the framework
                            // locales count as empty.
                            for (ref in AppCompatDelegate.sActivityDelegates) {
                                val delegate = ref.get() ?: continue
                                val baseContext = (delegate as AppCompatDelegateImpl).mContext
                                if (baseContext != null) {
                                    localeManager = baseContext.getSystemService("locale")
                                    break
                                }
                            }
                            if (localeManager != null) {
                                LocaleListCompat.wrap(
                                    AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager),
                                )
                            } else {
                                LocaleListCompat.getEmptyLocaleList()
                            }
                        } else {
                            AppCompatDelegate.sRequestedAppLocales ?: LocaleListCompat.getEmptyLocaleList()
                        }
                        // Stored tags are pushed to the framework only when it reports no app
                        // locales, so locales already set there are not overwritten.
                        if (locales.isEmpty) {
                            val appTags = AppLocalesStorageHelper.readLocales(context)
                            val service = context.getSystemService("locale")
                            if (service != null) {
                                AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(
                                    service,
                                    AppCompatDelegate.Api24Impl.localeListForLanguageTags(appTags),
                                )
                            }
                        }
                        pm.setComponentEnabledSetting(name, 1, 1)
                    }
                }
                // The flag is set on every path, including API levels below 33.
                AppCompatDelegate.sIsFrameworkSyncChecked = true
                return
            }
            17 -> {
                TxSuccessFragment.startAnimator(payload as ValueAnimator)
                return
            }
            18 -> {
                val behavior =
                    payload as CarouselLayoutManager
                behavior.refreshKeylineState()
                return
            }
            19 -> {
                val initializer = payload as WorkInitializer
                val store =
                    initializer.guard as SQLiteEventStore
                // The initializer runs as critical-section task 17 inside its guard, which must be
                // a SQLiteEventStore or the cast throws.
                store.runCriticalSection(CriticalSectionTask(17, initializer))
                return
            }
            20 -> {
                // Runs the delegate worker only while its constraints are met.
                val worker = payload as ConstraintTrackingWorker
                // A cancelled worker is left untouched. On every other path below, the future is
                // either set directly or the delegate's future is passed on through
                // ListenerRunnable.
                if (!worker.future.isCancelled) {
                    val className =
                        worker.inputData
                            .keyValueMap[
                                "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                            ] as? String
                    val logger = Logger.get()
                    // A missing, non-string or empty class name fails the work at once.
                    if (className != null && className.length != 0) {
                        worker.delegate = worker
                            .workerFactory.createWorkerWithDefaultFallback(
                                worker.applicationContext,
                                className,
                                worker.workerParameters,
                            )
                        // The factory can still return null, and that also fails the work.
                        if (worker.delegate == null) {
                            logger.debug(TAG, "No worker to delegate to.")
                            worker.future.set(ListenableWorker.Result.Failure())
                        } else {
                            val workManagerImpl = WorkManagerImpl.getInstance(worker.applicationContext)
                            val workSpecDao = workManagerImpl.workDatabase.workSpecDao()
                            val workSpec =
                                workSpecDao.getWorkSpec(worker.id.toString())
                            // Without a stored WorkSpec for this worker's id there are no
                            // constraints to track, so the work fails.
                            if (workSpec == null) {
                                worker.future.set(ListenableWorker.Result.Failure())
                            } else {
                                val trackers = workManagerImpl.trackers
                                val constraintsController =
                                    WorkConstraintsTracker(trackers)
                                val dispatcher =
                                    workManagerImpl.workTaskExecutor.taskCoroutineDispatcher
                                // The worker itself receives constraint changes for as long as
                                // this listening job runs.
                                val job =
                                    constraintsController.listen(
                                        workSpec,
                                        dispatcher,
                                        worker,
                                    )
                                // When the worker's future completes for any reason, a
                                // DeferredTaskRunnable with id 21 cancels this listening job
                                // through DirectExecutor.
                                worker.future.addListener(
                                    DeferredTaskRunnable(21, job),
                                    DirectExecutor(3),
                                )
                                if (constraintsController.areAllConstraintsMet(workSpec)) {
                                    logger.debug(
                                        TAG,
                                        "Constraints met for delegate $className",
                                    )
                                    try {
                                        val delegated = worker.delegate!!
                                        // The delegate's future is handed to ListenerRunnable,
                                        // which runs on the worker's background executor.
                                        val innerFuture = delegated.startWork()
                                        innerFuture.addListener(
                                            ListenerRunnable(worker, 20, innerFuture),
                                            worker.backgroundExecutor,
                                        )
                                    } catch (throwable: Throwable) {
                                        val str = TAG
                                        val messageText =
                                            "Delegated worker $className threw exception in startWork."
                                        logger.debug(str, messageText, throwable)
                                        // If startWork throws, Retry or Failure is chosen under
                                        // the worker's lock: if areConstraintsUnmet is set at that
                                        // moment the result is Retry, otherwise Failure.
                                        synchronized(worker.lock) {
                                            if (worker.areConstraintsUnmet) {
                                                logger.debug(
                                                    str,
                                                    "Constraints were unmet, Retrying.",
                                                )
                                                worker.future.set(ListenableWorker.Result.Retry())
                                            } else {
                                                worker.future.set(ListenableWorker.Result.Failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(
                                        TAG,
                                        "Constraints not met for delegate $className. Requesting retry.",
                                    )
                                    // Constraints that are not met at start give Retry rather than
                                    // Failure, so WorkManager can schedule the work again.
                                    worker.future
                                        .set(ListenableWorker.Result.Retry())
                                }
                            }
                        }
                    } else {
                        logger.error(
                            TAG,
                            "No worker to delegate to.",
                        )
                        worker.future.set(ListenableWorker.Result.Failure())
                    }
                }
                return
            }
            21 -> {
                val job =
                    payload as Job
                // Cancelling with null gives no cause, and a job that has already finished is not
                // affected.
                job.cancel(null)
                return
            }
            else -> {
                // Every id not matched above, including negative ids and any above 21, lands here
                // and clears the view binding.
                val binding = payload as ViewBindingDelegate
                binding.clear()
                return
            }
        }
    }
}
