package app.mapper

/** Maps a list of server models item by item with [PaymentMapper]. */
class PaymentListMapper(val mapper: PaymentMapper)
