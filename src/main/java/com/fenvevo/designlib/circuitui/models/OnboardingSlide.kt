package com.fenvevo.designlib.circuitui.models

import android.graphics.drawable.Drawable

/**
 * Data class to hold information for one Onboarding slide
 *
 * @property image image drawable
 * @property title title string
 * @property body body string
 * @property buttonText button text
 */
data class OnboardingSlide(
    val image: Drawable,
    val title: String,
    val body: String,
    val buttonText: String
)
