package app.fragments

/** The screens' base (base.BaseFragment) under the name some screens use. */
typealias BaseFragment = base.BaseFragment
