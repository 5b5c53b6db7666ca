/*
 * Event subtype that carries an updated booking detail model.
 */
package driver.tasks

import app.model.BookingDetailModel

data class BookingChanged(val booking: BookingDetailModel) : DriverEvent()
