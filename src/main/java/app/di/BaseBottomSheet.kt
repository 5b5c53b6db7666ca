/*
 * Bottom-sheet base whose subclasses turn dragging and cancelling off by overriding two members.
 */
package app.di

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet over the screen that opens it: whether it can be dragged, and whether Back or a tap outside closes it. */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    open val isDraggable: Boolean get() = true

    open fun isSheetCancelable(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // By this point the dialog exists; a dialog that is not a BottomSheetDialog keeps its own
        // drag setting.
        isCancelable = isSheetCancelable()
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = isDraggable
    }
}
