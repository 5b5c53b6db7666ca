/*
 * Lets an activity reach its Hilt component and view-model factory by hand: the component manager
 * is made on first use, and the default factory is wrapped with the graph's.
 */
package app.di

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * An activity injected from the app's graph: its component comes from the app object through the
 * retained component, and its view models from the graph's factories.
 */
abstract class BaseActivity(@LayoutRes layoutRes: Int) : AppCompatActivity(layoutRes), GeneratedComponentManagerHolder {
    /**
     * Lazy, so the manager is created once, after the activity object exists.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Subclasses supply their own injection; nothing here calls it.
     */
    abstract fun inject()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
