/*
 * Moshi model of the driver's conversation: its id, its tenant and its participants.
 */
package com.caltelin.driver.data.models

import com.squareup.moshi.Json

/** The driver's conversation and who takes part in it. */
class ConversationDetail(
    @Json(name = "_id") val id: String? = null,
    @Json(name = "TenantId") val tenantId: String? = null,
    @Json(name = "Participants") val participants: List<Participant>? = null,
) {
    /**
     * Another name for id, read from the same "_id" key.
     */
    val conversationId: String? get() = id
}
