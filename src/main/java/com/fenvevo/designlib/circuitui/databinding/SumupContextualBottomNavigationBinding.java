/*
 * Holds typed references to the contextual bottom navigation layout, a LinearLayout root holding
 * four FrameLayout buttons. Both inflate overloads build the layout from its resource and pass the
 * root to bind. bind looks up each button by id and either returns a filled binding or throws,
 * naming the first id it could not find. Callers add getRoot to their hierarchy and use the public
 * fields to reach each button.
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

public final class SumupContextualBottomNavigationBinding implements ViewBinding {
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

    /**
     * Private, so instances come only from bind, after every button has been found.
     */
    private SumupContextualBottomNavigationBinding(@NonNull LinearLayout rootView,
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
    public static SumupContextualBottomNavigationBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SumupContextualBottomNavigationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so parent only supplies layout
        // parameters, and attaching happens separately below; passing true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.sumup_contextual_bottom_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SumupContextualBottomNavigationBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before the lookup, so breaking out of this labeled block leaves
        // id naming the button that was missing.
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

            // The root itself is the nav container, so both fields refer to the same view, and a
            // root that is not a LinearLayout throws ClassCastException.
            LinearLayout navContainer = (LinearLayout) rootView;

            return new SumupContextualBottomNavigationBinding((LinearLayout) rootView, button1,
                    button2, button3, button4, navContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
