/*
 * Builds a tablet side navigation panel by inflating a fixed layout into this ConstraintLayout and
 * exposing setters for its top area, back chevron, contextual tab strip and bottom icon. Child
 * views are found lazily by id, after the init block has inflated the layout. Display state is
 * applied in one call to setConfiguration. Click handling and tab selection are wired separately
 * through setters that forward to the top view, the bottom icon or the contextual navigation.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpTabletSideNavigationConfig

class SumUpTabletSideNavigationComponent @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributes, defStyleAttr) {
    /**
     * Each view is looked up with findViewById on first use and then cached. This works because
     * the init block inflates the layout during construction, before any method can reach these
     * properties.
     */
    private val topView by lazy { findViewById<LinearLayout>(R.id.side_nav_top_view) }
    private val backChevron by lazy { findViewById<ImageView>(R.id.side_nav_chevron) }
    private val topIcon by lazy { findViewById<ImageView>(R.id.side_nav_top_icon) }
    private val contextualNavigation by lazy {
        findViewById<SumUpContextualNavigation>(R.id.side_nav_contextual_navigation)
    }
    private val bottomIcon by lazy { findViewById<ImageView>(R.id.side_nav_bottom_icon) }

    init {
        // Attaches the layout's views as children of this component, so the ids looked up above
        // resolve within it.
        inflate(context, R.layout.sumup_tablet_side_navigation_component, this)
    }

    /**
     * @param index position of item to be selected
     */
    fun setContextualNavigationSelectedItem(index: Int) {
        contextualNavigation.selectedIndex = index
    }

    /**
     * @param onTabClickedListener callback invoked when a tab of the contextual navigation is clicked
     */
    fun setContextualNavigationClickListener(onTabClickedListener: (Int, Boolean) -> Unit) {
        contextualNavigation.setOnTabClickedListener(onTabClickedListener)
    }

    /**
     * @param action callback triggered when top view is clicked
     */
    fun setTopButtonListener(action: () -> Unit) {
        // The handler ignores the clicked View and just runs the action for a click anywhere on
        // the top view container.
        topView.setOnClickListener { action() }
    }

    /**
     * @param action callback triggered when bottom button is clicked
     */
    fun setBottomButtonListener(action: () -> Unit) {
        bottomIcon.setOnClickListener { action() }
    }

    fun setConfiguration(config: SumUpTabletSideNavigationConfig) {
        // A null drawable id skips the call, so the icon keeps the image it already had rather
        // than being cleared. The bottom icon below follows the same rule.
        config.topIconDrawable?.let { topIcon.setImageResource(it) }
        // Visibility is set on every call, so passing false hides a view that an earlier
        // configuration made visible.
        setBackChevronVisibility(config.isBackChevronVisible)
        setContextualNavigationVisibility(config.isContextualNavigationVisible)
        // The list is copied into an array and spread because setItems takes a vararg.
        contextualNavigation.setItems(*config.menuItems.toTypedArray())
        config.bottomIconDrawable?.let { bottomIcon.setImageResource(it) }
    }

    private fun setBackChevronVisibility(isVisible: Boolean) {
        backChevron.isVisible = isVisible
    }

    private fun setContextualNavigationVisibility(isVisible: Boolean) {
        contextualNavigation.isVisible = isVisible
    }

    private fun setContextualNavigationLabels(labelsArrayId: Int?) {
        labelsArrayId?.let {
            val labelsArray = context.resources.getStringArray(it)
            contextualNavigation.itemCount = labelsArray.size
            labelsArray.forEachIndexed { index, label ->
                contextualNavigation.setItemLabelAt(index, label)
            }
        }
    }

    private fun setContextualNavigationIcons(iconsArrayId: Int?) {
        iconsArrayId?.let {
            val iconsArray = context.resources.obtainTypedArray(it)
            contextualNavigation.itemCount = iconsArray.length()
            for (index in 0 until iconsArray.length()) {
                val iconId = iconsArray.getResourceId(index, 0)
                AppCompatResources.getDrawable(context, iconId)?.let {
                    contextualNavigation.setItemIconAt(index, it)
                }
            }
            iconsArray.recycle()
        }
    }
}
