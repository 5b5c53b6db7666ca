package app.login

/** The action to the web page at a url, under the name the welcome screen uses. */
typealias WebPageDirections = ActionLoginFragmentToWebViewFragment
