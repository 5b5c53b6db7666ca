/*
 * Keeps a row root and three child views of unspecified type, all supplied by the caller with no
 * null checks; kind only decides which layout class getRoot() casts the root to.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListRowBinding implements ViewBinding {
    public final int kind;
    /**
     * Carries no NonNull annotation; a null root makes getRoot() return null rather than fail,
     * because casting null always succeeds.
     */
    public final ViewGroup rootView;
    public final View firstChild;
    public final View secondChild;
    public final View thirdChild;

    public ListRowBinding(ViewGroup rootView, View firstChild, View secondChild, View thirdChild,
            int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
    }

    /** The root is a FrameLayout for kind 0 and a LinearLayout for every other kind. */
    @Override
    @NonNull
    public final View getRoot() {
        // A mismatched root and kind throws ClassCastException, for example a FrameLayout root
        // with kind 2 or a LinearLayout root with kind 0.
        switch (kind) {
            case 0 -> {
                return (FrameLayout) rootView;
            }
            case 1 -> {
                return (LinearLayout) rootView;
            }
            case 2 -> {
                return (LinearLayout) rootView;
            }
            default -> {
                return (LinearLayout) rootView;
            }
        }
    }

}
