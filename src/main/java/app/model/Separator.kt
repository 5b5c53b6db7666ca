/*
 * A ChatItem case that carries only a title string.
 */
package app.model

data class Separator(
    val title: String,
) : ChatItem()
