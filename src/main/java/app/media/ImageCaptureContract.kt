package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import com.caltelin.driver.R
import java.io.File

/**
 * Lets the user pick documents of the given MIME types, or take a new photo with the camera.
 *
 * [input] A string array containing MIME types
 */
class ImageCaptureContract : ActivityResultContract<Array<String>, List<Uri>>() {

    /**
     * Holds the content URI of the temp file handed to the camera, so parseResult can return it
     * when the camera result carries no data.
     */
    @JvmField
    var pendingImageUri: Uri? = null

    /**
     * Each call makes a new temp file and overwrites pendingImageUri, so only the most recent
     * launch can be resolved as a camera shot.
     */
    override fun createIntent(context: Context, input: Array<String>): Intent {
        val openDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .setType("*/*")

        // Step 1: Temp File & URI Setup
        val photoFile = File.createTempFile("tmp_image_", ".jpg", context.cacheDir).apply {
            createNewFile()
            deleteOnExit()
        }

        val authority = "${context.packageName}.fileprovider"
        // The authority must match a FileProvider declared in the manifest under this exact name;
        // otherwise getUriForFile throws IllegalArgumentException.
        pendingImageUri = FileProvider.getUriForFile(context, authority, photoFile)

        // The camera is offered as an extra option in the chooser
        val initialIntent = arrayOf(
            // 1. The Camera Prompt
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
        )

        // Step 2: Create the "Combined" Chooser
        return Intent.createChooser(
            openDocumentIntent,
            context.getString(R.string.choose_image_source)
        ).putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntent)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        // Gather URIs using a LinkedHashSet to prevent duplicates and preserve order
        val uris = linkedSetOf<Uri>()

        // Check for a single image selected from gallery
        intent?.data?.let { uris.add(it) }

        // Check for multiple images selected (ClipData)
        intent?.clipData?.let { clipData ->
            for (i in 0 until clipData.itemCount) {
                // Items without a URI, such as text-only clips, are skipped.
                clipData.getItemAt(i).uri?.let { uris.add(it) }
            }
        }

        // A cancelled result still yields an empty list, even when the intent carried data.
        var finalAction: List<Uri> = ArrayList<Uri>(uris)

        // On RESULT_OK with no returned URIs, a non-null pendingImageUri is taken as the photo;
        // the file may still be empty if the camera wrote nothing.
        return if (resultCode == Activity.RESULT_OK) {
            // If the Intent returned no URI but we have a pendingImageUri, it was a Camera shot.
            if (finalAction.isEmpty()) { finalAction = listOfNotNull(pendingImageUri) }
            finalAction
        } else {
            emptyList()
        }
    }
}
