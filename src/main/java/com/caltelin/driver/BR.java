/*
 * Integer ids of data-binding variables; _all stands for every variable at once.
 */
package com.caltelin.driver;

/** The data-binding variable ids of the app's own bindings (the data-binding build writes this class). */
public class BR {
    public static final int _all = 0;
    public static final int tag = 1;
}
