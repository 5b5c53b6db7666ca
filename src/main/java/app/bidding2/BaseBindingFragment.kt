/*
 * Gives a fragment a ViewBinding that is made reflectively after its layout is inflated and
 * dropped when the view is destroyed.
 */
package app.bidding2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** A screen of [layout] with its view binding [T], made when its view is. */
abstract class BaseBindingFragment<T : ViewBinding>(@LayoutRes layout: Int) : base.BaseFragment(layout) {
    private var viewBinding: T? = null

    /**
     * Valid only between onViewCreated and onDestroyView; elsewhere the null binding throws.
     */
    val binding: T get() = viewBinding!!

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads T from the direct superclass's type argument, so the screen must extend this class
        // directly with a concrete binding type.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        viewBinding = type.getMethod("bind", View::class.java).invoke(null, view) as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun showToastMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
