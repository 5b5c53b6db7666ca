/*
 * Bottom-sheet base that gets its Hilt component through a fragment component manager and injects
 * itself on the first attach; whether it can be cancelled comes from isCancellable in onCreate.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import app.di.FragmentComponent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** A bottom sheet of the newer generation: injected like its screens; [isCancellable] says whether back or a tap outside closes it. */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Guards against injecting again when the same instance is attached a second time.
     */
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    open fun isCancellable(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentComponent).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so a subclass's override applies from the
        // first show.
        isCancelable = isCancellable()
    }
}
