package com.caltelin.driver.ui.booking.bid

import android.app.Application
import app.mapper.JobPoolBidMapper
import com.caltelin.driver.data.models.JobPoolBid
import com.caltelin.driver.data.models.JobPoolBidModel
import com.caltelin.driver.settings.SessionManager

/** The pool job as the bidding lists show it. */
fun JobPoolBid.toBidItem(application: Application): JobPoolBidModel =
    JobPoolBidMapper(application, SessionManager.getInstance(application)).map(this) as JobPoolBidModel
