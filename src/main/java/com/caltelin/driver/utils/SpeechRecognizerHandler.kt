package com.caltelin.driver.utils

import android.app.Activity
import android.content.Context

/** Listens for the driver's spoken answers to an offer; its listening comes in with the offer screen. */
class SpeechRecognizerHandler(val context: Context, val activity: Activity)
