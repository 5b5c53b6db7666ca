package app.time

/** A chat message's time (smallest form for `Message`; area B owns it). */
class DateTime
