package app.mapper

/** Maps place predictions for the search screen; its mapping comes in with it. */
class GooglePredictionMapper
