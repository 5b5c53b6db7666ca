/*
 * Loads the authenticated driver's photo and display name into the home avatar image. Any other
 * auth state leaves the image unchanged.
 */
package app.home.flow

import app.driver.auth.AuthState
import app.driver.auth.Authenticated
import com.caltelin.driver.ui.home.HomeFragment
import adapters.AvatarBindingAdapter

internal class HomeAvatarCollector(
    private val fragment: HomeFragment
) {
    fun collect(avatarState: AuthState) {
        if (avatarState is Authenticated) {
            // The binding must exist here, otherwise !! throws.
            AvatarBindingAdapter.loadAvatar(fragment.binding!!.imgAvatar, avatarState.driver.photoUrl, avatarState.driver.displayName)
        }
    }
}
