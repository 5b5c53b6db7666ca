package app.mapper

/** Maps a list of server models item by item with [PaymentCardMapper]. */
class PaymentCardListMapper(val mapper: PaymentCardMapper)
