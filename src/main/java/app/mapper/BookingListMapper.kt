package app.mapper

/** Maps a list of server models item by item with [BookingMapper]. */
class BookingListMapper(val mapper: BookingMapper)
