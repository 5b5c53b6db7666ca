package driver.tasks

/** Something the dispatch server tells the driver over the live channel. */
sealed class DriverEvent
