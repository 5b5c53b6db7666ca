package com.fenvevo.designlib.circuitui.models

/** How a toast of the design library looks (the toast stack names the alert style). */
enum class SumUpNotificationToastStyle { Alert }
