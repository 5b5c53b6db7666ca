/*
 * Immutable data for one toast: style, title, description, and whether the user may dismiss it.
 */
package com.fenvevo.designlib.circuitui.components

import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle

data class SumUpToastConfig(
    val style: SumUpNotificationToastStyle,
    val title: CharSequence,
    val description: CharSequence,
    val dismissibleByUser: Boolean,
)
