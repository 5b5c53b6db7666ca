package com.fenvevo.designlib.circuitui.components

/**
 * Adapter class to implement in order to handle Pin input actions.
 */
interface PinAction {
    /**
     * Called when a single digit is pressed
     * @param pin the current Pin entered.
     */
    fun onPinEntered(pin: String) = Unit

    /**
     * Called when the user deletes one of the digits of the pin.
     */
    fun onPinCleared() = Unit

    /**
     * Called when the user has entered all the digits.
     */
    fun onPinFilled() = Unit
}
