/*
 * Syncs the bottom navigation view's selection with a requested destination id; ids not in the
 * activity's destination list are ignored.
 */
package app.home.flow

import com.caltelin.driver.ui.home.HomeActivity

class BottomNavSelector(private val activity: HomeActivity) {

    suspend fun select(itemId: Int) {
        if (itemId in activity.bottomNavDestinationIds) {
            activity.binding.bottomNavigationView.apply {
                // Only writes the selection when it differs, so an already selected item is not
                // set again.
                if (selectedItemId != itemId) {
                    selectedItemId = itemId
                }
            }

            // Resets the view model's requested item to 0 after any handled id, including one the
            // view already showed.
            activity.homeViewModel.setSelectedNavItem(0)
        }
    }
}
