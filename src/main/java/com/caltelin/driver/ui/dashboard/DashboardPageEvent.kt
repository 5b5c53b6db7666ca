package com.caltelin.driver.ui.dashboard

/** Something the dashboard page asks of the app. */
interface DashboardPageEvent
