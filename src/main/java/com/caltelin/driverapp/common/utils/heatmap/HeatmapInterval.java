/*
 * Fixed heatmap time windows, each holding its length in minutes, from 15 to 120.
 */
package com.caltelin.driverapp.common.utils.heatmap;

public enum HeatmapInterval {
    INTERVAL_15_MINS(15),
    INTERVAL_30_MINS(30),
    INTERVAL_1_HR(60),
    INTERVAL_2_HRS(60 * 2);

    public int minutes;

    HeatmapInterval(int minutes) {
        this.minutes = minutes;
    }
}
