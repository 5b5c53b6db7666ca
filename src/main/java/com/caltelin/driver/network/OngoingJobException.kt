package com.caltelin.driver.network

/** The driver already has a job under way, so another one can't be taken. */
class OngoingJobException : Exception()
