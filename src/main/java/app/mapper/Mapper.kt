/*
 * Untyped, so each implementation casts its input and callers cast the result.
 */
package app.mapper

/** Turns one server model into the model a screen shows. */
interface Mapper {
    fun map(input: Any?): Any?
}
