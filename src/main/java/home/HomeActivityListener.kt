package home

/** The host of the home screen: HomeActivity. */
interface HomeActivityListener
