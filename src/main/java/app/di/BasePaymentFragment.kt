package app.di

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

/**
 * A screen whose [layout] is bound by its data-binding class [T]: the binding is made from the
 * view once it exists and lives as long as the view.
 */
abstract class BasePaymentFragment<T : ViewDataBinding>(@LayoutRes layout: Int) : base.BaseFragment(layout) {
    private var dataBinding: T? = null

    val binding: T get() = dataBinding!!

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        dataBinding = type.getConstructor(View::class.java).newInstance(view).also { it.lifecycleOwner = viewLifecycleOwner }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBinding = null
    }
}
