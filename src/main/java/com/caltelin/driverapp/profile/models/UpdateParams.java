/*
 * Holds a string-keyed map in one public, mutable field, stored by reference as given.
 */
package com.caltelin.driverapp.profile.models;

import java.util.Map;

public class UpdateParams {

    public Map<String, Object> params;

    public UpdateParams(Map<String, Object> params) {
        this.params = params;
    }

}
