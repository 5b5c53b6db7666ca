/*
 * The bounds travel with the value; nothing here clamps the value into them.
 */
package model

/** A setting's value: [Ranged] is a number within bounds, null while unset. */
sealed class AccessorState {
    data class Ranged(val value: Float?, val min: Float, val max: Float) : AccessorState()
}
