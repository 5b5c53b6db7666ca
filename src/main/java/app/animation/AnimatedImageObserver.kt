/*
 * Keeps an Animatable drawable in the wrapped ImageView running only while the observed lifecycle
 * is started. onStart and onStop set isStarted and call updateAnimation, which starts or stops
 * whatever drawable is current. setDrawable stops the outgoing drawable before swapping, so a
 * replaced animation is not left running. Equality and hash follow the ImageView.
 */
package app.animation

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatedImageObserver(
    private val imageView: ImageView
) : DefaultLifecycleObserver {

    private var isStarted = false

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    fun updateAnimation() {
        // Drawables that are not Animatable are left untouched.
        val animatable = imageView.drawable as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()

        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is AnimatedImageObserver -> imageView == other.imageView
            else -> false
        }
    }
}
