/*
 * A one-method contract that lets a screen make its host reload.
 */
package app.home.flow

/** A host that reads its data again when a screen over it asks. */
interface PagingMediator {
    fun onRefreshData()
}
