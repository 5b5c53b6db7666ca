/*
 * Wraps one of two deferred setups in a zero-argument function, chosen by variant. Variant 0
 * builds a JobPoolBidSource from the view model's repository, stores it in bidDisposable and
 * returns it. Any other variant treats target as a NavHostFragment and creates a controller from
 * the fragment's context, then ties it to the fragment's lifecycle and view model store and adds
 * two entries built from the child fragment manager. It next restores saved back stack state and
 * registers state providers. Finally it sets a graph from the saved or argument graph id and
 * returns the controller.
 */
package app.bidding2

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.source.JobPoolBidSource
import com.caltelin.driver.ui.booking.bid.JobPoolBidViewModel
import kotlin.jvm.internal.Lambda

/**
 * target must match variant, or the cast throws ClassCastException.
 */
class DeferredInitializer(val variant: Int, val target: Any) : Lambda<Any?>(0), () -> Any? {
        override fun invoke(): Any? = when (variant) {
            0 -> {
                (target as JobPoolBidViewModel).run {
                    bidDisposable = JobPoolBidSource(userComponentManager.jobPoolBidRepository)
                    bidDisposable
                }
            }
            else -> {
                (target as NavHostFragment).run {
                    val hostingEnvironment = context
                    if (hostingEnvironment == null) {
                        // error throws IllegalStateException, so invoking this before the fragment
                        // is attached fails instead of returning.
                        error("NavController cannot be created before the fragment is attached")
                    } else {
                        w0.G_2(hostingEnvironment).also { navController ->
                            if (this != navController.n) {
                                // Runs only when the fragment is not already the controller's n: r
                                // goes to the old n's lifecycle through c and to this fragment's
                                // lifecycle through a.
                                navController.n?.getLifecycle()?.c(navController.r)
                                navController.n = this
                                getLifecycle().a(navController.r)
                            }
                            val viewModelStore = getViewModelStore()
                            if (navController.o_2 != m1.e_2.o(viewModelStore)) {
                                // Changing o_2 is allowed only while g_2 is empty, and otherwise
                                // throws, so this must happen before g_2 gets any entries.
                                if (navController.g_2.isEmpty()) {
                                    navController.o_2 = m1.e_2.o(viewModelStore)
                                } else {
                                    error("ViewModelStore should be set before setGraph call")
                                }
                            }

                            navController.u.a(y0.d_2(requireContext(), getChildFragmentManager()))
                            // The container id is the fragment's own id, or the constant
                            // 2131428368 when the fragment's id is 0 or View.NO_ID.
                            navController.u.a(y0.k_2(requireContext(), getChildFragmentManager(), if (id == 0 || id == View.NO_ID) 2131428368 else id))
                            // Restores state only when a bundle comes back for this key. Its class
                            // loader is set to the context's so that stored parcelables can be
                            // read.
                            getSavedStateRegistry().a("android-support-nav:fragment:navControllerState")?.also { navControllerSavedState ->
                                navControllerSavedState.classLoader = hostingEnvironment.getClassLoader()
                                navController.d = navControllerSavedState.getBundle("android-support-nav:controller:navigatorState")
                                navController.e = navControllerSavedState.getParcelableArray("android-support-nav:controller:backStack")
                                val backStackMap = navController.m
                                // m is emptied before it is refilled from the saved states, so no
                                // earlier entries survive a restore.
                                backStackMap.clear()
                                val backStackDestIds = navControllerSavedState.getIntArray("android-support-nav:controller:backStackDestIds")
                                val backStackIds = navControllerSavedState.getStringArrayList("android-support-nav:controller:backStackIds")
                                // Pairs ids by index: dest ids [5, 9] with ids ["a", "b"] put 5 to
                                // "a" and 9 to "b". backStackIds needs at least as many entries as
                                // backStackDestIds.
                                if (backStackDestIds != null && backStackIds != null) {
                                    for ((index, destId) in backStackDestIds.withIndex()) {
                                        navController.l.put(destId, backStackIds.get(index))
                                    }
                                }
                                val backStackStates = navControllerSavedState.getStringArrayList("android-support-nav:controller:backStackStates")
                                if (backStackStates != null) {
                                    for (id in backStackStates) {
                                        // Each listed id has its own array under a key ending in
                                        // that id. Ids without an array are skipped, and every
                                        // element must be a w0.n_2 or the cast throws.
                                        val parcelableArray = navControllerSavedState.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                                        if (parcelableArray != null) {
                                            val backStack = ArrayDeque<w0.n_2>(parcelableArray.size)
                                            for (parcelableArrayElement in parcelableArray) {
                                                backStack.addLast(parcelableArrayElement as w0.n_2)
                                            }
                                            backStackMap.put(id, backStack)
                                        }
                                    }
                                }
                                navController.f = navControllerSavedState.getBoolean("android-support-nav:controller:deepLinkHandled")
                            }

                            // This key is passed to c only after its saved value has been read
                            // through a above.
                            getSavedStateRegistry().c("android-support-nav:fragment:navControllerState", androidx.activity.e_2(2, navController))
                            // A saved graph id replaces w; if none was saved, w keeps its current
                            // value.
                            getSavedStateRegistry().a("android-support-nav:fragment:graphId")?.also { savedInstanceState2 -> w = savedInstanceState2.getInt("android-support-nav:fragment:graphId") }

                            getSavedStateRegistry().c("android-support-nav:fragment:graphId", androidx.activity.e_2(3, this))
                            val graphId = w

                            // A nonzero saved id wins, and the graph is then set with no start
                            // arguments; otherwise the id and start arguments come from the
                            // fragment arguments.
                            if (graphId != 0 ) {
                                navController.y((navController.B.getValue() as w0.H_2).b(graphId), null)
                            } else {
                                val startingArgs = arguments
                                var startId: Int = 0
                                if (startingArgs != null) { startId = startingArgs.getInt("android-support-nav:fragment:graphId") }

                                var startDestinationArgs: Bundle? = null
                                if (startingArgs != null) { startDestinationArgs = startingArgs.getBundle("android-support-nav:fragment:startDestinationArgs") }
                                // With no saved id and no nonzero id in the arguments, no graph is
                                // set here. Arguments holding graph id 7 and a start bundle set
                                // graph 7 with that bundle.
                                if ((startId) != 0) {
                                    navController.y((navController.B.getValue() as w0.H_2).b(startId), startDestinationArgs)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
