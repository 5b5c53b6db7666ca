package app.booking

import androidx.activity.ComponentActivity

/**
 * Supplies the owner's view-model factory, store or creation extras, chosen by [kind].
 */
class ActivityViewModelAccessor(
    private val owner: ComponentActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // Kinds repeat in steps of three: kind mod 3 of 0 gives the factory, 1 the store, anything
        // else the creation extras (e.g. 5 or 20).
        return when (kind) {
            0, 3, 6, 9, 12, 15, 18 -> owner.defaultViewModelProviderFactory
            1, 4, 7, 10, 13, 16, 19 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
