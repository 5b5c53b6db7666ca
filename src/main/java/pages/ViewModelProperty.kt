/*
 * Adapts a list of permission types to pages. Each page shows the type's title and two buttons
 * that hand the type back to the caller's callbacks. The adapter neither asks for permissions nor
 * tracks their results, and it never changes the list itself.
 */
package pages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caltelin.driver.databinding.ItemPermissionPageBinding
import model.PermissionType

/** The permission pages, one per missing permission: ask for it, or open the app's settings. */
class ViewModelProperty(
    private val pages: List<PermissionType>,
    private val onRequest: (PermissionType) -> Unit,
    private val onOpenSettings: (PermissionType) -> Unit
) : RecyclerView.Adapter<ViewModelProperty.Page>() {

    class Page(val binding: ItemPermissionPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(ItemPermissionPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Page, position: Int) {
        val type = pages[position]
        holder.binding.txtPermissionTitle.setText(type.title)
        // Listeners are reset on every bind, so a recycled page reports the type it currently
        // shows.
        holder.binding.btnRequestPermission.setOnClickListener { onRequest(type) }
        holder.binding.btnOpenSettings.setOnClickListener { onOpenSettings(type) }
    }
}
