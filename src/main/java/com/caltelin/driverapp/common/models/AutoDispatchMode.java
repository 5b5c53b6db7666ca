/*
 * Auto-dispatch modes matched from their display strings, with NONE as the fallback.
 */
package com.caltelin.driverapp.common.models;

import java.util.Objects;

public enum AutoDispatchMode {
    NONE("None"),
    TIME("Time"),
    DISTANCE("Distance");

    final String constant;

    AutoDispatchMode(String constant) {
        this.constant = constant;
    }

    /**
     * Exact, case-sensitive match: "Time" gives TIME, "time" or null gives NONE.
     */
    public static AutoDispatchMode parse(String mode){
        for (AutoDispatchMode m:AutoDispatchMode.values()) {
            if (Objects.equals(mode, m.constant)){
                return m;
            }
        }
        return NONE;
    }
}
