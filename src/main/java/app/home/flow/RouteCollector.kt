/*
 * Redraws the route for each routeState value; collectLatest drops an unfinished draw when a newer
 * route arrives.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.collectLatest

@Suppress("FunctionName")
suspend fun routeCollector(activity: HomeActivity) {
    activity.appConfigViewModel.routeState.collectLatest { route ->
        routeDrawer(activity, route)
    }
}
