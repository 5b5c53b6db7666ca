/*
 * Holds a description, an optional place ID and main and secondary text.
 */
package app.model

data class UiModel(val desc: String, val placeId: String?, val mainText: String, val secondaryText: String)
