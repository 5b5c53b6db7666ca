package app.mapper

import android.content.Context

/** Maps booking expenses for the expense screens; its mapping comes in with them. */
class ExpenseMapper(val context: Context)
