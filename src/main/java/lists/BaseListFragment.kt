package lists

/** The screens' base (base.BaseFragment) under the name some screens use. */
typealias BaseListFragment = base.BaseFragment
