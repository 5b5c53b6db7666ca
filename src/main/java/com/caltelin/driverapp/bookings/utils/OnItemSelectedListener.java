/*
 * One callback serves every clickable view in a row; viewId tells them apart.
 */
package com.caltelin.driverapp.bookings.utils;

/** A list row was tapped: its position, and the id of the view tapped. */
public interface OnItemSelectedListener {
    void onItemSelected(int position, int viewId);
}
