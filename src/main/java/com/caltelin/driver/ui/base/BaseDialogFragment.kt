package com.caltelin.driver.ui.base

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A dialog over the screen from the bottom; [isFullscreen] stretches it to the whole screen. */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {
    open fun isFullscreen() = true

    override fun onStart() {
        super.onStart()
        if (isFullscreen()) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
