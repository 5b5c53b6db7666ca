package app.ui.binding

/** The screens' base under the name the binding screens use. */
abstract class BaseBindingFragment(kind: Int) : base.BaseFragment(kind)
