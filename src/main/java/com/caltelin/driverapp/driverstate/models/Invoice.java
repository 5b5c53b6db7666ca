package com.caltelin.driverapp.driverstate.models;

/** The company's commission invoice of a statement, in the same parts as the bill. */
public class Invoice extends Bill {
}
