/*
 * Runs one background job chosen by kind on the calling thread and returns the job's result or
 * null. Kinds 2 and 4 and the default branch each lock on the payload or a field of it, so
 * concurrent calls sharing that object do not interleave. Kind 4 and the default branch clear a
 * mark under the lock but make their follow-up call only after releasing it.
 */
package app.tasks

import androidx.work.impl.WorkDatabase
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

// Runs one of several background jobs, picked by kind.
class TaskCallable(val kind: Int, val payload: Any?) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> { val source = payload as SessionSource; return SessionLoader(source) }
            1 -> { val component = payload as i6.f_2; return component.b("firebase") }
            2 -> {
                val storage = payload as j6.o
                synchronized(storage) {
                    var st: FileInputStream? = null
                    try {
                        st = storage.a.openFileInput(storage.b)
                        val size = st.available()
                        val buf = ByteArray(size)
                        st.read(buf, 0, size)
                        val s = String(buf, Charsets.UTF_8)
                        // The whole file is read in one read of available() bytes and parsed as
                        // UTF-8 JSON. A missing file or malformed JSON ends in null below, while
                        // other IOExceptions reach the caller.
                        return j6.d_2.a(JSONObject(s))
                    } catch (e: JSONException) {
                    } catch (e: FileNotFoundException) {
                    } finally {
                        st?.close()
                    }
                }
                return null
            }
            3 -> {
                val generator = payload as e0.a_2
                val db = generator.u as WorkDatabase
                var result: Int
                val cur = db.r().v("next_alarm_manager_id")
                // A missing stored value starts the counter at 0. The value read is returned and
                // the next one is stored, wrapping to 0 after Int.MAX_VALUE, so a stored 5 returns
                // 5 and stores 6.
                result = cur?.toInt() ?: 0
                val next = if (result == Int.MAX_VALUE) 0 else result + 1
                db.r().w(m1.c_2("next_alarm_manager_id", next.toLong()))
                return result
            }
            4 -> {
                val holder = payload as x5.c_2
                val pending = holder.g_2 as AtomicMarkableReference<String?>
                var token: String? = null
                var doWrite = false
                // The token is read and the mark cleared together under the lock, so only one
                // caller per set mark goes on to write.
                synchronized(pending) {
                    if (pending.isMarked) {
                        token = pending.reference
                        pending.set(token, false)
                        doWrite = true
                    }
                }
                if (doWrite) (holder.b as t5.g).i(holder.a as String, token)
                return null
            }
            else -> {
                val keys = payload as A0.Z_2
                (keys.c as AtomicReference<Any?>).set(null)
                var s: Map<String, String>? = null
                synchronized(keys) {
                    val marked = keys.b as AtomicMarkableReference<t5.d_2>
                    if (marked.isMarked) {
                        val h = marked.reference
                        // The map is copied into an unmodifiable snapshot under its own lock, so
                        // the call below gets a fixed set of entries.
                        synchronized(h) { s = Collections.unmodifiableMap(HashMap(h.a)) }
                        marked.set(marked.reference, false)
                    }
                }
                // The call is made only when a marked value was taken, and it runs outside the
                // lock on keys.
                if (s != null) {
                    val target = keys.d as x5.c_2
                    (target.b as t5.g).g(target.a as String, s!!, keys.a)
                }
                return null
            }
        }
    }
}
