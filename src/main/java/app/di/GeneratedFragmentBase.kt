package app.di

/** The screens' base (base.BaseFragment) under the name some screens use. */
typealias GeneratedFragmentBase = base.BaseFragment
