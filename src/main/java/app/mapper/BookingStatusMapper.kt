package app.mapper

/** Maps booking states for the booking screens; its mapping comes in with them. */
class BookingStatusMapper
