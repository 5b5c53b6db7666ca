package com.caltelin.driverapp.common.models;

import java.io.Serializable;

/** The figures of a shift as the server sends them. */
public class Stats implements Serializable {
}
