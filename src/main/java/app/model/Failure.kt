package app.model

import android.net.Uri

/**
 * Holds only the image Uri; toString always reports response=false.
 */
data class Failure(val imgUri: Uri) : UploadResult() {
    // A failed upload always reports response=false.
    override fun toString() = "Failure(response=false, imgUri=$imgUri)"
}
