/*
 * Holds the home screen's views as a plain ViewBinding. The coordinator root, the bottom
 * navigation, the toolbar and its texts and containers are each handed in once and kept in a final
 * field. No view lookup happens here; the caller must pass views it has already found. getRoot
 * hands back the coordinator layout passed first.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;

/** The home screen's views, as app/home/flow/HomeBindingInflater finds them. */
public final class HomeActivityBinding implements ViewBinding {
    /**
     * Private, unlike the other views. It is reached only through getRoot, as the ViewBinding
     * interface requires.
     */
    private final CoordinatorLayout rootView;
    public final BottomNavigationView bottomNavigationView;
    public final MaterialToolbar customToolbar;
    public final MaterialTextView titleTextView;
    public final MaterialTextView actionBarIndeterminate;
    public final TextView toolbarReportText;
    public final TextView toolbarActionButton2;
    public final TextView toolbarActionButton;
    public final LinearLayout toolbarIconsContainer;
    public final LinearLayout toolbarBottomIcons;
    public final LinearLayout toolbarFlBox;
    public final ConstraintLayout toolbarContentContainer;

    /**
     * Every argument is stored as given with no null check, so a missing view only fails when some
     * caller uses its field.
     */
    public HomeActivityBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavigationView,
            MaterialToolbar customToolbar, MaterialTextView titleTextView, MaterialTextView actionBarIndeterminate,
            TextView toolbarReportText, TextView toolbarActionButton2, TextView toolbarActionButton,
            LinearLayout toolbarIconsContainer, LinearLayout toolbarBottomIcons, LinearLayout toolbarFlBox,
            ConstraintLayout toolbarContentContainer) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.customToolbar = customToolbar;
        this.titleTextView = titleTextView;
        this.actionBarIndeterminate = actionBarIndeterminate;
        this.toolbarReportText = toolbarReportText;
        this.toolbarActionButton2 = toolbarActionButton2;
        this.toolbarActionButton = toolbarActionButton;
        this.toolbarIconsContainer = toolbarIconsContainer;
        this.toolbarBottomIcons = toolbarBottomIcons;
        this.toolbarFlBox = toolbarFlBox;
        this.toolbarContentContainer = toolbarContentContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
