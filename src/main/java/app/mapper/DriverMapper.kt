/*
 * Maps a server driver to the id and full name that a statement shows.
 */
package app.mapper

import app.model.DriverModel
import com.caltelin.driver.data.models.Driver

class DriverMapper : Mapper {
    /**
     * The input must be a Driver; anything else, null included, makes the cast throw.
     */
    override fun map(input: Any?): Any? = (input as Driver).toDriverModel()

    /**
     * Missing name parts are dropped, so a lone first name has no trailing space.
     */
    fun Driver.toDriverModel() = DriverModel(
        id.orEmpty(),
        listOfNotNull(firstName, lastName).joinToString(" ")
    )
}
