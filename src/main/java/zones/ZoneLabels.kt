/*
 * Holds a zone's name, with a factory that Java can call as a static method.
 */
package zones

/** A street-hail zone's label, as the map shows it. */
class ZoneLabels(val name: String) {
    companion object {
        @JvmStatic
        fun of(name: String) = ZoneLabels(name)
    }
}
