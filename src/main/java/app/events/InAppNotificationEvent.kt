package app.events

/**
 * An alert the home shows over its screens: [kind] 5 is a shift or break alert ([message] its body,
 * [extra] its title), 6 a new booking ([message] its title, [extra] the home that shows it).
 */
class InAppNotificationEvent(val message: String?, val kind: Int, val extra: Any?)
