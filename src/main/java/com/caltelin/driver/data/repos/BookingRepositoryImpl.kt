package com.caltelin.driver.data.repos

import app.api.BookingService
import app.api.DriverService
import app.mapper.BookingMapper
import app.mapper.BookingStatusMapper
import com.caltelin.driver.data.models.CreateLanraTroBookingRequest

/** Bookings and offers on the server; its calls come in with the booking screens. */
class BookingRepositoryImpl(
    val driverService: DriverService,
    val service: BookingService,
    val bookingMapper: BookingMapper,
    val bookingStatusMapper: BookingStatusMapper
) {
    /** The driver's upcoming bookings. */
    suspend fun loadBookings() = driverService.getUpcomingBookings()

    suspend fun createLanraTroBooking(request: CreateLanraTroBookingRequest) = driverService.createLanraTroBooking(request)
}
