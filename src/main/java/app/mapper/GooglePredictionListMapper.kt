package app.mapper

/** Maps a list of server models item by item with [GooglePredictionMapper]. */
class GooglePredictionListMapper(val mapper: GooglePredictionMapper)
