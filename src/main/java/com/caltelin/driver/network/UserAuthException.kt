package com.caltelin.driver.network

/** Sign-in or session failure; its message is what the sign-in screen shows. */
open class UserAuthException(message: String?) : Exception(message)

/** The token call answered without an access token. */
class InvalidAccessTokenException : UserAuthException("Sign-in failed: no access token was given")

/** No installation id could be had for this device. */
class InvalidFirebaseInstallationIdException : UserAuthException("This device could not be identified")

/** No push token could be had for this device. */
class InvalidFirebaseTokenException : UserAuthException("This device could not be registered for notifications")

/** The account is already registered on another device. */
class NewDeviceRegisteredException : UserAuthException("This account is in use on another device")

/** The account was signed in on another device, so this session ended. */
class DuplicateLoginException : UserAuthException("You have been signed in on another device")
