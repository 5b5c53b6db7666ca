package app.time

/** A chat message's time (area B gives it its members); the message rows' diff only needs the type. */
class DateTime
