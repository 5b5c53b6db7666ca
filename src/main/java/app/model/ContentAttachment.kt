package app.model

/** A chat message's attachment (smallest form for `Message`; area B owns it). */
class ContentAttachment
