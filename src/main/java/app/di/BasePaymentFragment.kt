/*
 * Fragment base that builds a data binding on the inflated view inside onCreateView and ties its
 * lifecycle owner to the view's, so bound LiveData updates only while the view lives; it also
 * exposes the action bar's subtitle.
 */
package app.di

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * A screen whose [layout] is bound by its data-binding class [T]: the binding is made from the
 * view once it exists and lives as long as the view.
 */
abstract class BasePaymentFragment<T : ViewDataBinding>(@LayoutRes layout: Int) : base.BaseFragment(layout) {
    private var dataBinding: T? = null

    /**
     * Throws before onCreateView has made the binding and after onDestroyView has dropped it.
     */
    val binding: T get() = dataBinding!!

    /** The binding of this screen's [view]: by default its binding class's (View) constructor. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBinding(view: View): T {
        // T comes from the direct superclass's type argument, so subclasses must extend this class
        // with a concrete binding type or override createBinding.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        return type.getConstructor(View::class.java).newInstance(view)
    }

    /** The binding is made with the view, so a screen can read it in its own onCreateView. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            dataBinding = createBinding(view).also { it.lifecycleOwner = viewLifecycleOwner }
        }

    /** The page's subtitle, shown under the activity's title where it has an action bar. */
    var subtitle: CharSequence?
        get() = (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.subtitle
        set(value) {
            (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.subtitle = value
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases its references to the destroyed view.
        dataBinding = null
    }
}
