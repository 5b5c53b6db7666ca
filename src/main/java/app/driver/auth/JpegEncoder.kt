/*
 * Decodes the image behind a content URI into a bitmap and returns it recompressed as JPEG bytes
 * at quality 100, held fully in memory.
 */
package app.driver.auth

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import java.io.ByteArrayOutputStream

suspend fun encodeJpeg(resolver: ContentResolver, uri: Uri): ByteArray {
    val outputStream = ByteArrayOutputStream()
    val source = ImageDecoder.createSource(resolver, uri)
    val bitmap = ImageDecoder.decodeBitmap(source)
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
    return outputStream.toByteArray()
}
