/*
 * A closed set of meter states, so a when over them needs no else branch.
 */
package app.model

/** What the connected taxi meter reports. */
sealed class MeterState

/** The meter is running a fare. */
object AccessorState : MeterState()

object MeterInactive : MeterState()

object MeterUnknown : MeterState()
