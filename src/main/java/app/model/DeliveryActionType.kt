/*
 * Holds the path segment that each answer's request uses.
 */
package app.model

/** The driver's answer to an offer that takes it (`booking-offer/<path>`). */
enum class DeliveryActionType(val path: String) {
    ACCEPT("accept")
}
