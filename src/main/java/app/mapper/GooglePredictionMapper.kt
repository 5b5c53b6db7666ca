/*
 * Turns a place prediction into a search row with a title and a subtitle.
 */
package app.mapper

import app.model.UiModel
import com.caltelin.driver.data.models.Prediction

/** Maps the places service's predictions to the search list's rows. */
class GooglePredictionMapper {
    /**
     * Without structured text, the full description becomes the title and the subtitle is empty.
     */
    fun Prediction.toUiModel() = UiModel(
        desc.orEmpty(),
        placeId,
        structuredFormat?.mainText ?: desc.orEmpty(),
        structuredFormat?.secondaryText.orEmpty()
    )
}
