package app.di

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet of the newer screens; [isSheetCancelable] says whether back or a tap outside closes it. */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    abstract fun isSheetCancelable(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isSheetCancelable()
    }
}
