package app.search

/** A place as the search list shows it. */
data class PlaceAddress(val placeId: String, val name: String, val address: String)
