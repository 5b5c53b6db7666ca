/*
 * Holds a root LinearLayout and its MaterialSwitch, both supplied by the caller, and returns the
 * layout as the binding's root view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchRowBinding implements androidx.viewbinding.ViewBinding {
	public final LinearLayout rootLayout;
	public final MaterialSwitch toggleSwitch;

	public SwitchRowBinding(LinearLayout rootLayout, MaterialSwitch toggleSwitch) {
		this.rootLayout = rootLayout;
		this.toggleSwitch = toggleSwitch;
	}

	@Override
	public final View getRoot() {
		return rootLayout;
	}
}
