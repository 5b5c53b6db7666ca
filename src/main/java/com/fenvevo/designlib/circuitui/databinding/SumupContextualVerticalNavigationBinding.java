/*
 * Binds the contextual vertical navigation layout, a LinearLayout root with four FrameLayout
 * buttons, to typed public fields. inflate creates the hierarchy from its layout resource,
 * optionally adds it to a parent, and then delegates to bind. bind checks button_1 through
 * button_4 in that order and stops at the first absent one, turning its id into a readable
 * resource name for the exception. A binding exists only when all four buttons were found.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupContextualVerticalNavigationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout button1;

    @NonNull
    public final FrameLayout button2;

    @NonNull
    public final FrameLayout button3;

    @NonNull
    public final FrameLayout button4;

    @NonNull
    public final LinearLayout navContainer;

    private SumupContextualVerticalNavigationBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout button1, @NonNull FrameLayout button2,
            @NonNull FrameLayout button3, @NonNull FrameLayout button4,
            @NonNull LinearLayout navContainer) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.navContainer = navContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SumupContextualVerticalNavigationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupContextualVerticalNavigationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // rather than parent; the optional addView below then attaches exactly that root.
        View root = inflater.inflate(R.layout.sumup_contextual_vertical_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupContextualVerticalNavigationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces nested ifs: any missing view breaks out to the shared error
        // path, with id still set to that view's resource id.
        missingId: {
            id = R.id.button_1;
            FrameLayout button1 = rootView.findViewById(id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button_2;
            FrameLayout button2 = rootView.findViewById(id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.button_3;
            FrameLayout button3 = rootView.findViewById(id);
            if (button3 == null) {
                break missingId;
            }

            id = R.id.button_4;
            FrameLayout button4 = rootView.findViewById(id);
            if (button4 == null) {
                break missingId;
            }

            // navContainer is not looked up; it is the root cast again, so getRoot and
            // navContainer return the same LinearLayout.
            LinearLayout navContainer = (LinearLayout) rootView;

            return new SumupContextualVerticalNavigationBinding((LinearLayout) rootView, button1,
                    button2, button3, button4, navContainer);
        }
        // getResourceName gives the full package:type/entry name, for example the button_3 entry
        // when that view is absent, which makes the exception point to the layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
