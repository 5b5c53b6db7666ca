package com.caltelin.driver.data.models

/** The lists of the bidding screen: every pool job, the driver's selected bids, archived jobs. */
enum class BiddingTab { ALL, SELECTED, ARCHIVED }
