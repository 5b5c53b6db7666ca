/*
 * Collects static helpers: quoting and clamping, image scale factors, gated logging, waiting on a
 * finished future, and building framed byte messages with a CRC. The framing helpers chain
 * together: parseMessageFlags calls buildFrame, and buildFrame uses isFlagSet on the body and
 * readLength on the partly built frame to place the CRC and end byte. initializeRenderer runs a
 * synchronized setup of the map delegates through a loaded creator. It stores the reported
 * renderer in the shared renderer field, and initialized guards against repeats.
 */
package app.maps

import android.content.Context
import android.graphics.Typeface
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.annotation.AttrRes
import app.api.SumUpAuthService
import app.driver.auth.TokenCallback
import bytes.ByteUtils
import camera.CameraUpdates
import checksum.Crc16
import coil.size.Scale
import com.caltelin.driver.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.common.base.Preconditions.checkState
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException
import dynamic.WrappedObject
import futures.ResultFuture
import mapsinit.CreatorLoader
import message.MessageFlags
import owners.ViewModelOwner
import mapbinder.ParcelUtils
import results.CoroutineResultKt
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import kotlin.math.max
import kotlin.math.min

abstract class MapUtils{

    companion object {

        /**
         * Appends [key] wrapped in double quotes, with line breaks and quotes percent-encoded.
         *
         * @param sb
         * The output parameter.
         */
        @JvmStatic
        fun appendQuotedEscaped(key: String, sb: StringBuilder) {
            sb.append('\"')

            // Each line feed, carriage return or quote becomes its percent code, and every other
            // character is copied, so a"b followed by a newline gives "a%22b%0A".
            for (elem in key) {
                when (elem) {
                    '\n' -> sb.append("%0A")
                    '\r' -> sb.append("%0D")
                    '\"' -> sb.append("%22")
                    else -> sb.append(elem)
                }
            }
            sb.append('\"')
        }

        @JvmStatic
        fun Int.coerceIn(range: IntRange): Int {
            // An empty range throws instead of clamping. For 0..10, 15 gives 10 and -3 gives 0.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            if (this < range.start) return range.start
            if (this > range.endInclusive) return range.endInclusive
            return this
        }

        @JvmStatic
        fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
            // Equal bounds are allowed and return that bound. Only a minimum above the maximum
            // throws.
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        @JvmStatic
        fun calculateScale(
            width: Int,
            height: Int,
            widthTo: Int,
            heightTo: Int,
            method: Scale
        ): Double {
            // Example: 200x100 into 100x100 gives scaleX 0.5 and scaleY 1.0, so FILL returns 1.0
            // and covers the target, while FIT returns 0.5 and fits inside it. A zero width or
            // height gives an infinite or NaN factor, not an exception.
            val scaleX = widthTo.toDouble() / width.toDouble()
            val scaleY = heightTo.toDouble() / height.toDouble()
            return when (method) {
                Scale.FILL -> max(scaleX, scaleY)
                Scale.FIT -> min(scaleX, scaleY)
            }
        }

        @JvmStatic
        fun debugLog(msg: String?, vararg args: Any?) {
            if (loggingEnabled) {
                log(Log.DEBUG, null, msg, *args)
            }
        }

        @JvmStatic
        fun logError(e: Throwable) {
            log(Log.ERROR, e, null)
        }

        /**
         * Only the low 16 bits survive: 0x1234 gives [0x12, 0x34], and 0x12345 gives [0x23, 0x45].
         */
        @JvmStatic
        fun Int.toBigEndianBytes(): ByteArray =
            byteArrayOf(
                (this shr 8).toByte(), // high byte
                this.toByte()          // low byte
            )

        @JvmStatic
        fun parseMessageFlags(bytes: ByteArray): MessageFlags {
            // A flag of -1 leaves the body's byte at frame index 3 as it was. The start byte at
            // index 0 shifts every body byte up by one, so frame indices 6, 7 and 8 hold body
            // bytes 5, 6 and 7, unless the CRC or end byte was placed there.
            val messageBuf = buildFrame(-1, bytes)
            val messageStruct = MessageFlags()
            ByteUtils.convert(byteArrayOf(messageBuf[6], messageBuf[7]))

            // Bytes are signed, so they are masked with 0xFF before being compared with 0xFF and
            // 0xD5. The zero check needs no mask.
            messageStruct.zeroCode = if (messageBuf[6].toInt() == 0 && messageBuf[7].toInt() == 0) true else false

            messageStruct.flagBit0 =
                if ((messageBuf[8].toInt() and 1) == 1) true else false

            messageStruct.flagBit7 =
                if ((messageBuf[8].toInt() and 0x80) == 128) true else false

            messageStruct.flagBit6 =
                if ((messageBuf[8].toInt() and 0x40) == 64) true else false

            messageStruct.codeFfd5 =
                if ((messageBuf[6].toInt() and 0xFF) == 0xFF &&
                    (messageBuf[7].toInt() and 0xFF) == 0xD5
                ) true else false

            return messageStruct
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: ResultFuture) {
            // The future must already be done, so get() returns or throws at once. An
            // ExecutionException propagates to the caller.
            checkState(future.isDone, "Future was expected to be done: %s", future)
            var interrupted: Boolean = false
            try {
                while (true) {
                    try {
                        future.get()
                        return
                    } catch (e: InterruptedException) {
                        // An interrupt is recorded and get() is retried, so the value is still
                        // awaited.
                        interrupted = true
                    }
                }
            }
            finally {
                // restore the interrupt only once we are done waiting
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        fun isFlagSet(bytes: ByteArray, messageId: Boolean): Boolean {
            // With messageId the flag sits in byte 1, otherwise in byte 0. An array too short for
            // that byte returns false. Example: [0x80] gives true for false and false for true.
            val mid = if (messageId) 1 else 0
            if (bytes.size < mid + 1) return false
            return (bytes[mid].toInt() and 0x80) != 0
        }

        @JvmStatic
        fun readLength(bytes: ByteArray): Int {
            val lengthBytes = ByteArray(2).apply {
                // Fewer than three bytes throws. Index 0 is skipped, because in a frame it holds
                // the start byte.
                if (3 > bytes.size) throw CardReaderParseErrorException("Message too short. Does not contain two bytes for length. bytes.length: ${bytes.size}")
                System.arraycopy(bytes, 1, this, 0, 2)
                // the two top bits of the first length byte are not part of the length
                this[0] = (this[0].toInt() and 0b01111111 and 0b10111111).toByte()
            }
            // The length is big-endian, with the first byte limited to six bits: [0x02, 0xC1,
            // 0x05] gives 1 * 256 + 5 = 261. The largest length is 0x3FFF = 16383.
            return lengthBytes[0].toInt().toUnsignedInt() * 0x100 + lengthBytes[1].toInt().toUnsignedInt()
        }

        @JvmStatic
        fun buildFrame(flag: Int, body: ByteArray): ByteArray {
            val hasFlag = isFlagSet(body, false)
            // The frame adds a start byte, two CRC bytes and an end byte. The CRC and end byte are
            // placed from the encoded length, not from body.size, so the layout fits only when
            // body.size equals 3 plus that length, plus 5 when the flag bit is set.
            val len = body.size + 4

            return ByteArray(len).apply {
                // Start of Text
                this[0] = 0x02.toByte()

                // Body
                System.arraycopy(body, 0, this, 1, body.size)
                // This reads frame bytes 1 and 2, which are body bytes 0 and 1, so it must run
                // after the copy.
                val frameLen = readLength(this)

                // The flag replaces body byte 2 only when the body is unflagged and the flag is
                // non-negative.
                if (!hasFlag && flag >= 0) this[3] = flag.toByte()

                val crc16 = Crc16()
                // Example: body [0x00, 0x02, 0x00, 0xAA, 0xBB] has length 2 and no flag. The
                // 9-byte frame gets its CRC over indices 1 to 5, stored big-endian at indices 6
                // and 7, and the end byte at index 8.
                crc16.update(this, 1, 3 + frameLen + (if (hasFlag) 5 else 0))
                val crc = ByteBuffer.allocate(2).apply {
                    putShort(crc16.value.toShort())
                }.array()

                // CRC
                System.arraycopy(crc, 0, this, 1 + 3 + frameLen + (if (hasFlag) 5 else 0), crc.size)

                // End of Text
                this[3 + 3 + frameLen + (if (hasFlag) 5 else 0)] = 0x03.toByte()
            }
        }

        /**
         * Name of the Room trigger that tracks modifications of [tableName].
         */
        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String =
            "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"

        /**
         * The method is synchronized on the companion, so concurrent first calls load the creator
         * once. It returns the Play services error code when the creator cannot be loaded, and 0
         * otherwise, including on repeat calls.
         */
        @JvmStatic
        @Synchronized
        fun initializeRenderer(context: Context): Int {
            Preconditions.checkNotNull(context, "Context is null")
            val preferredRenderer = null
            Log.d("d", "preferredRenderer: $preferredRenderer")
            if (!initialized) {
                val creator = try {
                    CreatorLoader.getCreator(context)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    return e.errorCode
                }
                // A RemoteException here is rethrown wrapped and leaves initialized false, so a
                // later call retries the whole setup.
                try {
                    val latestRenderer = creator.newCameraUpdateDelegate()
                    Preconditions.checkNotNull(latestRenderer)
                    CameraUpdates.delegate = latestRenderer
                    val rendererDelegate = creator.newMapDelegate()
                    // A map delegate that is already set is kept. The new one is checked and
                    // stored only when none exists.
                    if (CoroutineResultKt.mapDelegate == null) {
                        Preconditions.checkNotNull(rendererDelegate, "delegate must not be null")
                        CoroutineResultKt.mapDelegate = rendererDelegate
                    }
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                // The flag is set before the renderer query, so failures below are only logged and
                // do not lead to a retry.
                initialized = true

                try {
                    val reply = creator.transactForReply(creator.obtainParcel(), 9)
                    val code = reply.readInt()
                    reply.recycle()
                    // Any reply other than 2 leaves renderer at its current value, which starts at
                    // 1, the legacy value.
                    if (code == 2) {
                        renderer = RENDERER_LATEST
                    }
                    val wrappedContext = WrappedObject(context)
                    val data = creator.obtainParcel()
                    ParcelUtils.writeBinder(data, wrappedContext)
                    data.writeInt(0)
                    // The wrapped context and an int 0 go out as a one-way call, so no reply is
                    // awaited.
                    creator.transactOneway(data, 10)
                } catch (e: RemoteException) {
                    Log.e("d", "Failed to retrieve renderer type or log initialization.", e)
                }
                val loadedRenderer = when (renderer) {
                    RENDERER_LEGACY -> "LEGACY"
                    RENDERER_LATEST -> "LATEST"
                    else -> "null"
                }
                Log.d("d", "loadedRenderer: $loadedRenderer")
            }
            return 0
        }

        private fun Int.toUnsignedInt(): Int {
            // Undoes the sign extension of a byte: -1 becomes 255.
            return this and 0x000000FF
        }

        private const val RENDERER_LEGACY = 1
        private const val RENDERER_LATEST = 2
        @JvmField var renderer = 1
        @JvmField var keys: Array<String>? = null
        @JvmField var initialized = false

        /**
         * Linear interpolation from this to b: 0f.lerp(10f, 0.25f) is 2.5f. A p outside 0 to 1
         * extrapolates.
         */
        @JvmStatic
        fun Float.lerp(b: Float, p: Float): Float = b * p + this * (1 - p)

        @Volatile @JvmField var loggingEnabled: Boolean = false

        /**
         * Formats the message with [args], appends the stack trace of [t] if given, and logs it.
         */
        @JvmStatic
        fun log(priority: Int, t: Throwable?, msg: String?, vararg args: Any?) {
            var message = msg
            // Arguments need a non-null msg, which is used as the format string.
            if (args.isNotEmpty()) message = String.format(message!!, *args)
            if (t != null) {
                // With a throwable, a null msg falls back to the throwable's message, and the
                // stack trace follows on the next line.
                if (message == null) message = t.message
                message = String.format("%1\$s\n%2\$s", message, Log.getStackTraceString(t))
            }
            // Every message is written under tag d. A null msg with no args and no throwable
            // throws here.
            Log.println(priority, "d", message!!)
        }

        @JvmStatic
        fun View.setViewModel(model: ViewModelOwner) = setTag(R.id.view_model_id, model)

        // progressions
        /**
         * Returns a progression that goes over the same range with the given step.
         */
        @JvmStatic
        fun stepBy(step: Int, range: IntRange): IntProgression {
            // Example: stepBy(3, 1..10) yields 1, 4, 7, 10, and 1..9 yields 1, 4, 7, because the
            // end is trimmed to the last reachable value.
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            val i = if (range.step > 0) step else -step
            return IntProgression.fromClosedRange(range.first, range.last, i)
        }

        /**
         * The arguments are swapped: newPair(5, "a") gives ("a", 5).
         */
        @JvmStatic
        fun newPair(first:Any?,second:String):Pair<String,Any?> = Pair(second, first)

        @JvmStatic
        fun getThemeResourceId(
            context: Context,
            @AttrRes attrRes: Int
        ): Int {
            // The attribute is resolved against that style resource. A missing value yields -1,
            // and the TypedArray is recycled after the read.
            val typedArray = context.obtainStyledAttributes(
                android.R.style.Animation_Activity,
                intArrayOf(attrRes)
            )
            return typedArray.getResourceId(0, -1).also {
                typedArray.recycle()
            }
        }

        /**
         * Forwards every argument unchanged; the three optional ones default to null.
         */
        @JvmStatic
        fun callWithOptionalArgs(
            service: SumUpAuthService,
            appId: String,
            returnUrl: String,
            description: String,
            foreignTransactionId: String? = null,
            accessToken: String? = null,
            affiliateKey: String? = null,
            callback: TokenCallback
        ) =
            service.requestSumUpToken(
                appId, returnUrl, description, foreignTransactionId, accessToken, affiliateKey, callback
            )

        @JvmStatic
        infix fun Int.rangeUntil(other: Int): IntRange {
            // The end is excluded: 2 rangeUntil 5 is 2..4, and 3 rangeUntil 3 is empty.
            return this until other
        }
    }

    abstract fun onTypefaceChanged(typeface: Typeface?, boldStyle: Boolean)
    abstract fun onStatusChanged(messageLength: Int)
}
