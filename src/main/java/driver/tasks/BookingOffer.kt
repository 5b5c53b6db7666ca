/*
 * Event subtype that wraps a raw JSON string payload.
 */
package driver.tasks

data class BookingOffer(val jsonPayload: String) : DriverEvent()
