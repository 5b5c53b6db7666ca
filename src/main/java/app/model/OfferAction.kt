/*
 * The path segments for read and reject; accept lives in DeliveryActionType.
 */
package app.model

/** What the driver does with an offer: each is its own call (`booking-offer/<path>`). */
enum class OfferAction(val path: String) {
    READ("read"),
    REJECT("reject")
}
