package app.model

/** Whether the driver is on shift (online, on a break or on a job) or off it. */
enum class OnlineState { ONLINE, OFFLINE }
