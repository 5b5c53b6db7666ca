/*
 * Checks that a plain Moshi adapter maps the autocomplete JSON onto Prediction.Response by wire
 * names, skips unknown keys, and leaves a missing list null.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Place search: the autocomplete answer is read through the app's own Moshi adapters. */
@RunWith(RobolectricTestRunner::class)
class PredictionResponseTest {
    private val adapter = Moshi.Builder().build().adapter(Prediction.Response::class.java)

    @Test
    fun readsPredictionsByTheirWireNamesAndSkipsUnknownKeys() {
        // Unknown keys sit at both levels, "x" inside the prediction and "extra" at the top, to
        // show that neither makes the parse fail.
        val response = adapter.fromJson(
            """{"predictions":[{"description":"1 High St, Leeds","place_id":"p1",
               "structured_formatting":{"main_text":"1 High St","secondary_text":"Leeds"},"x":1}],
               "status":"OK","extra":[1,2]}"""
        )!!
        assertEquals("OK", response.status)
        val first = response.predictions!!.single()
        assertEquals("p1", first.placeId)
        assertEquals("1 High St, Leeds", first.desc)
        assertEquals("Leeds", first.structuredFormat!!.secondaryText)
    }

    @Test
    fun missingListStaysNull() {
        // With no predictions key, the field stays null rather than becoming an empty list.
        assertNull(adapter.fromJson("""{"status":"ZERO_RESULTS"}""")!!.predictions)
    }
}
