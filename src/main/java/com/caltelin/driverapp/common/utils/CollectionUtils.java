/*
 * Treats null the same as an empty collection, so callers need not test for null first.
 */
package com.caltelin.driverapp.common.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
