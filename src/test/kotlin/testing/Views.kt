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
