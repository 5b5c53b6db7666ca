/*
 * Event subtype that wraps an already parsed JSONObject message.
 */
package driver.tasks

import org.json.JSONObject

data class ChatMessage(val message: JSONObject) : DriverEvent()
