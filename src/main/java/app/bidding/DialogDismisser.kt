/*
 * Function value that closes whichever dialog it is handed.
 */
package app.bidding

import android.content.DialogInterface

val DialogDismisser = { dialog: DialogInterface -> dialog.dismiss() }
