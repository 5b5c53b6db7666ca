package app.mapper

/** Maps a list of server models item by item with [ExpenseMapper]. */
class ExpenseListMapper(val mapper: ExpenseMapper)
