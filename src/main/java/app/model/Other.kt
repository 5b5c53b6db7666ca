/*
 * A StatusChange case that carries a new LoadStateKind and its GenericResponse.
 */
package app.model

import com.caltelin.driver.data.models.GenericResponse

data class Other(val newStatus: LoadStateKind, val response: GenericResponse) : StatusChange()
