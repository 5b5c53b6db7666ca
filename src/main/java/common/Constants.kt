package common

/** Values the screens share. */
object Constants {
    /**
     * The diagnostic checks in the order they run (rows as RowUpdater numbers them): internet,
     * notifications, sound, battery, drawing over apps, and last the test offer.
     */
    val diagnosticRows = arrayOf(2, 3, 4, 1, 5, 0)
}
