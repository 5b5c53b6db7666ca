package app.driver.auth

/** The driver's sign-in state: [Authenticated] or [Unauthenticated]. */
sealed class AuthState
