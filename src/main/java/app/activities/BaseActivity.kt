package app.activities

/** The injected activities' base under the name the search screen uses. */
typealias BaseActivity = app.booking.ComponentActivityBase
