/*
 * Binds a place row by hand, the way generated data binding does. Setting [item] marks the binding
 * dirty and requests a rebind. executeBindings later copies the item's two texts into the views
 * and clears the flag. No variables or observed fields are supported, so setVariable and
 * onFieldChange always return false.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.model.UiModel
import com.caltelin.driver.R

/** Binds one found place (layout item_search_place): its name and, under it, the rest of its address. */
class ItemSearchPlaceBinding(view: View) : ViewDataBinding(null, view, 0) {
    /**
     * Both views must exist in the layout; a missing id throws here, while the binding is being
     * built.
     */
    val mainText: TextView = view.findViewById(R.id.place_main_text)!!
    val secondaryText: TextView = view.findViewById(R.id.place_secondary_text)!!
    var item: UiModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private var dirty = true

    init {
        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
        // A null item clears both texts.
        mainText.text = item?.mainText
        secondaryText.text = item?.secondaryText
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSearchPlaceBinding(inflater.inflate(R.layout.item_search_place, parent, attachToParent))
    }
}
