package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Every text view under [view], in layout order. */
fun textViews(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts shown under [view], in layout order. */
fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

/**
 * ButterKnife takes a tap only once the main thread has run since the last one (a flag shared by
 * every screen); a test starts with taps open, whatever the test before it left queued.
 */
fun openButterKnifeTaps() = butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
    .apply { isAccessible = true }.setBoolean(null, true)
