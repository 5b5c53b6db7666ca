package com.caltelin.driver.data.models

/** Server model; its fields come in with the screens that read them. */
class Conversation
