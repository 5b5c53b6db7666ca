/*
 * A holder with two untyped slots, primary and secondary, and a kind tag. Each constructor fills
 * the slots for one role, and each method casts them to the types that role needs. The roles are:
 * a byte buffer that splits incoming bytes into length-prefixed frames for a callback; a
 * per-holder record table with pre and post flag bits; keyset reading from shared preferences;
 * string resource lookup; JSON response conversion; a cached settings lookup; a tag query; a
 * gradient's colour and stop arrays. Calling a method on an instance built for another role fails
 * at the cast.
 */
package app.state;

import A0.v_2;

import A3.r_2;

import A8.B_2;
import A8.O_2;
import A8.Q_2;

import B3.D_2;

import H0.q_2;

import I1.H_2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.widget.EditText;

import androidx.recyclerview.widget.A0_2;
import androidx.recyclerview.widget.K0_2;

import c4.s_2;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.I1_2;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.zzgf;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.maps.MapUtils;
import app.reader.ByteCallback;
import app.reader.ByteSink;
import app.trace.ByteTrace;

/**
 * No method checks kind before casting primary or secondary, so the caller must pair each method
 * with the matching constructor. For example, write only works after the ByteCallback constructor,
 * and getTagsForWorkSpec only after the database constructor.
 */
public class MultiTypeHolder implements c4.d_2, J7.d_2, b9.l_2, ByteSink {

    /**
     * Set once by each constructor. Only toString reads it, and only kind 5 changes the output.
     */
    public final int kind;
    /**
     * Its meaning depends on the constructor. For example, it is the pending byte buffer for kind
     * 12, the record map for kind 8 and the SharedPreferences for kind 7.
     */
    public Object primary;
    public Object secondary;

    /**
     * Kind 1. g later removes this key from the Map held in the registry's field v.
     */
    public MultiTypeHolder(R1.d_2 registry, c4.i_2 key) {
        this.kind = 1;
        this.secondary = registry;
        this.primary = key;
    }

    /**
     * Type 8 gets a record map and a changed-holder list, used by setPostCallback, clearFlag,
     * removeEntry and consumeCallback. Type 10 leaves both slots null. Any other type gets a
     * reusable V1.b_2 in primary for createValue.
     */
    public MultiTypeHolder(int type) {
        this.kind = type;
        switch (type) {
            case 8:
                this.primary = new s.i_2();
                this.secondary = new s.g();
                return;
            case 10:
                return;
            default:
                this.primary = new V1.b_2();
                this.secondary = null;
                return;
        }
    }

    /**
     * Kind 11 attaches a watcher to the field, then installs an editable factory shared by all
     * instances.
     */
    public MultiTypeHolder(EditText editText) {
        this.kind = 11;
        this.primary = editText;
        j0.g textWatcher = new j0.g(editText);
        this.secondary = textWatcher;
        editText.addTextChangedListener(textWatcher);
        // Double-checked locking builds the shared factory at most once, even when several fields
        // are built on different threads.
        if (j0.a_2.b == null) {
            synchronized (j0.a_2.a) {
                if (j0.a_2.b == null) {
                    j0.a_2 factory = new j0.a_2();
                    try {
                        // The class is looked up without being initialised. A failure is
                        // swallowed, and the factory is still stored below.
                        j0.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, j0.a_2.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    j0.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(j0.a_2.b);
    }

    /**
     * Kind 0. getTagsForWorkSpec runs its query on primary. The Y1.g object built here is not
     * kept.
     */
    public MultiTypeHolder(q_2 database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new Y1.j_2(database, 7);
        new Y1.g(database, 26);
    }

    /**
     * Type 13 keeps the context. Any other type stores the Resources and the package name of a
     * fixed resource id, and getStringResource searches that package.
     */
    public MultiTypeHolder(Context context, int type) {
        this.kind = type;
        switch (type) {
            case 13:
                this.primary = context;
                this.secondary = null;
                return;
            default:
                D_2.j(context);
                Resources resources = context.getResources();
                this.primary = resources;
                this.secondary = resources.getResourcePackageName(2132082812);
                return;
        }
    }

    public MultiTypeHolder(ByteCallback byteCallback) {
        this.kind = 12;
        this.secondary = byteCallback;
        // Starts with an empty buffer so the first write has a byte array to append to.
        reset();
    }

    public MultiTypeHolder(Context context, String str) {
        this.kind = 7;
        this.secondary = str;
        // Mode 0 opens the "prefs::user" file privately. secondary is the preference key that
        // readKeyset reads.
        this.primary = context.getApplicationContext().getSharedPreferences("prefs::user", 0);
    }

    /**
     * Generic form. With kind 5, toString expects two I.c_2 values here.
     */
    public MultiTypeHolder(Object obj, int type, Object obj2) {
        this.kind = type;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 14 checks that the stop and colour arrays have equal length, are non-empty and that the
     * stops rise strictly. For example, {0, 0.5, 0.5} fails at index 2 because 0.5 is not above
     * 0.5.
     */
    public MultiTypeHolder(float[] startPoints, int[] colors) {
        this.kind = 14;
        if (colors.length != startPoints.length) {
            throw new IllegalArgumentException("colors and startPoints should be same length");
        }
        if (colors.length == 0) {
            throw new IllegalArgumentException("No colors have been defined");
        }
        int index = 1;
        while (index < startPoints.length) {
            float point = startPoints[index];
            int previous = index - 1;
            if (point <= startPoints[previous]) {
                throw new IllegalArgumentException("startPoints should be in increasing order");
            }
            index++;
        }
        this.primary = new int[colors.length];
        this.secondary = new float[startPoints.length];
        // Both arrays are copied, so later changes to the caller's arrays do not reach this
        // holder.
        System.arraycopy(colors, 0, (int[]) this.primary, 0, colors.length);
        System.arraycopy(startPoints, 0, (float[]) this.secondary, 0, startPoints.length);
    }

    /**
     * Synchronized, so concurrent writes append whole chunks in order, and parseFrames runs under
     * the same lock. For example, 3 pending bytes plus 5 incoming bytes give an 8-byte buffer,
     * which is then scanned for frames.
     */
    @Override
    public synchronized void write(byte[] bytes) {
        byte[][] parts = {(byte[]) this.primary, bytes};
        int total = 0;
        for (int index = 0; index < 2; index++) {
            total += parts[index].length;
        }
        byte[] merged = new byte[total];
        int offset = 0;
        for (int index = 0; index < 2; index++) {
            byte[] part = parts[index];
            for (byte b : part) {
                merged[offset] = b;
                offset++;
            }
        }
        this.primary = merged;
        parseFrames();
    }

    /**
     * Each call extracts at most one complete frame from the front of the buffer and recurses for
     * the next. An incomplete tail stays in primary until a later write completes it.
     */
    public void parseFrames() {
        byte[] buffer = (byte[]) this.primary;
        int length = buffer.length;
        ByteTrace.dump(buffer);
        // An empty buffer returns before a length is read from it.
        if (((byte[]) this.primary).length == 0) {
            return;
        }
        int payloadLength = 0;
        // A parse error leaves payloadLength at 0, so nothing is extracted and the bytes wait for
        // more input.
        try {
            payloadLength = MapUtils.readLength((byte[]) this.primary);
        } catch (CardReaderParseErrorException e) {
            e.getMessage();
        }
        // The frame length is a header of 4, or 5 when the high bit of byte 1 is set, plus 3 plus
        // the payload. For example, with byte 1 equal to 0x80 and a payload of 10, that is
        // 5+3+10=18, or 22 if isFlagSet adds 4 more.
        if (payloadLength > 0) {
            // Header size depends on the high bit of the second byte.
            int frameLength = (((byte[]) this.primary).length >= 2 ? (((byte[]) this.primary)[1] & 128) == 128 ? 5 : 4 : -1) + 3 + payloadLength;
            byte[] current = (byte[]) this.primary;
            if (MapUtils.isFlagSet(current, true)) {
                frameLength += 4;
            }
            // Extracts a frame only when every byte of it has arrived. Otherwise the buffer is
            // left whole.
            if (frameLength > 0 && ((byte[]) this.primary).length >= frameLength) {
                byte[] frame = Arrays.copyOf((byte[]) this.primary, frameLength);
                byte[] remaining = (byte[]) this.primary;
                // The remainder is stored before the callback runs, so the recursive call below
                // starts at the next frame.
                this.primary = Arrays.copyOfRange(remaining, frameLength, remaining.length);
                ByteTrace.dumpPart(frame);
                ByteTrace.dumpPart((byte[]) this.primary);
                ((ByteCallback) this.secondary).onBytes(frame);
                // Handles several frames that arrived in one write.
                parseFrames();
            }
        }
    }

    @Override // app.reader.ByteSink
    public void reset() {
        // Drops any partial frame.
        this.primary = new byte[0];
    }

    /**
     * Reuses the holder's record, or takes a pooled one from K0_2.a(). It stores info in c and
     * sets bit 8, so consumeCallback(holder, 8) can return it later.
     */
    public void setPostCallback(A0_2 holder, C6.d_2 info) {
        s.i_2 records = (s.i_2) this.primary;
        K0_2 record = (K0_2) records.get(holder);
        if (record == null) {
            record = K0_2.a();
            records.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    /**
     * A missing preference throws FileNotFoundException. A non-string stored value
     * (ClassCastException) or an IllegalArgumentException from J3.f_2.j is rethrown as
     * CharConversionException.
     */
    public byte[] readKeyset() throws CharConversionException, FileNotFoundException {
        String str = (String) this.secondary;
        try {
            String string = ((SharedPreferences) this.primary).getString(str, null);
            if (string == null) {
                throw new FileNotFoundException("can't read keyset; the pref value " + str + " does not exist");
            }
            return J3.f_2.j(string);
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new CharConversionException(android.support.v4.media.a_2.l("can't read keyset; the pref value ", str, " is not a valid hex string"));
        }
    }

    public String getStringResource(String str) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        // getIdentifier returns 0 when the package has no string of that name, so the method
        // returns null instead of throwing.
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override // c4.d_2
    public void g(s_2 task) {
        ((Map) ((R1.d_2) this.secondary).v).remove((c4.i_2) this.primary);
    }

    /**
     * The message must be a String and becomes the body of a POST model whose z comes from
     * postService.I. Handlers for "success" and "error" are attached to the object returned by K
     * before G() is called.
     */
    @Override // J7.d_2
    public void c(Object message) {
        I7.e_2 postService = (I7.e_2) this.primary;
        Runnable callback = (Runnable) this.secondary;
        String postData = (String) message;
        // getClass() here acts as a null check, throwing NullPointerException if primary is null.
        postService.getClass();
        v_2 model = new v_2();
        model.w = "POST";
        model.x = postData;
        model.z = postService.I;

        I7.d_2 root = postService.K(model);
        root.y("success", new H7.h_2(2, callback));
        root.y("error", new I7.c_2(postService, 2));
        root.G();
    }

    /**
     * The mask -2 clears only bit 1. A record left at 0 stays in the map, unlike in
     * consumeCallback.
     */
    public void clearFlag(A0_2 holder) {
        K0_2 record = (K0_2) ((s.i_2) this.primary).get(holder);
        if (record == null) {
            return;
        }
        record.a &= -2;
    }

    /**
     * Status 0 posts a runnable carrying result.a. Any other status posts one carrying the status
     * code. Either way the callback runs on the handler's thread.
     */
    public void dispatchResult(O.e_2 result) {
        int status = result.b;
        Handler handler = (Handler) this.secondary;
        R1.c_2 callback = (R1.c_2) this.primary;
        if (status == 0) {
            Object obj = result.a;
            handler.post(new V4.c_2(callback, 22, obj));
        } else {
            handler.post(new r_2(status, 2, callback));
        }
    }

    /**
     * Converts a response body with the Gson TypeAdapter in secondary. The reader is built once
     * and cached in body.u. Its charset comes from the content type, falling back to n8.a_2.a when
     * there is no content type or no charset.
     */
    @Override // b9.l_2
    public Object h(Object obj) {
        Q_2 body = (Q_2) obj;
        O_2 source = body.u;
        if (source == null) {
            Q8.l_2 bufferedSource = body.g();
            B_2 contentType = body.d();
            Charset charset = contentType != null ? contentType.a(n8.a_2.a) : null;
            if (charset == null) {
                charset = n8.a_2.a;
            }
            source = new O_2(bufferedSource, charset);
            body.u = source;
        }
        JsonReader reader = ((Gson) this.primary).newJsonReader(source);
        try {
            Object value = ((TypeAdapter) this.secondary).read(reader);
            // Input left after the value is rejected. For example, "{}{}" reads the first object
            // and then throws.
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return value;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
    }

    /**
     * Ignores its argument and returns secondary unchanged.
     */
    public Object getFieldValue(V1.b_2 frameInfo) {
        return this.secondary;
    }

    /**
     * Looks up a settings value by key through a shared cache. The cache map b keeps known values,
     * including nulls. Version object g is replaced on each reset, and h records whether the
     * prefix bulk load has succeeded.
     */
    public Object getGservicesValue() {
        I1_2 holder = (I1_2) this.primary;
        String key = (String) this.secondary;
        ContentResolver contentResolver = ((Context) holder.v_3).getContentResolver();
        B1_2 cache = y1_2.a;
        String value = null;
        if (contentResolver == null) {
            cache.getClass();
            // A null resolver fails before the cache is touched.
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object version;
        synchronized (cache) {
            // The first lookup creates the map and registers a content observer with the cache.
            if (cache.b == null) {
                cache.a.set(false);
                cache.b = new HashMap(16, 1.0f);
                cache.g = new Object();
                contentResolver.registerContentObserver(A1_2.a, true, new C1_2(0, cache));
            } else if (cache.a.getAndSet(false)) {
                cache.b.clear();
                cache.c.clear();
                cache.d.clear();
                cache.e.clear();
                cache.f.clear();
                cache.g = new Object();
                cache.h = false;
            }
            // Captured under the lock, so the value fetched later is stored only if no reset
            // happened in between.
            version = cache.g;
            // containsKey separates a cached null from a key that was never fetched.
            if (cache.b.containsKey(key)) {
                String cached = (String) cache.b.get(key);
                return cached != null ? cached : null;
            }
            // A key under a known prefix is never queried alone. Once h is set, a key that is
            // absent from b gets null.
            for (String prefix : cache.i) {
                if (key.startsWith(prefix)) {
                    if (cache.h) {
                        return null;
                    }
                    // Load all values under the known prefixes once; on failure fall back to the cache.
                    try {
                        k2_2 loader = cache.j;
                        String[] prefixes = cache.i;
                        k2_2 options = new k2_2(2);
                        loader.getClass();
                        HashMap prefetched = k2_2.e(contentResolver, prefixes, options);
                        // Keys already present in maps c to f are dropped from the loaded values
                        // before merging.
                        if (!prefetched.isEmpty()) {
                            Set keys = prefetched.keySet();
                            keys.removeAll(cache.c.keySet());
                            keys.removeAll(cache.d.keySet());
                            keys.removeAll(cache.e.keySet());
                            keys.removeAll(cache.f.keySet());
                        }
                        if (!prefetched.isEmpty()) {
                            // An empty map is replaced by the loaded one. Otherwise the loaded
                            // values are merged in.
                            if (cache.b.isEmpty()) {
                                cache.b = prefetched;
                            } else {
                                cache.b.putAll(prefetched);
                            }
                        }
                        // Set only if the load succeeds. After a zzgf failure, h stays false and
                        // the next prefixed lookup tries the load again.
                        cache.h = true;
                    } catch (zzgf unused) {
                    }
                    if (!cache.b.containsKey(key)) {
                        return null;
                    }
                    String cached = (String) cache.b.get(key);
                    return cached != null ? cached : null;
                }
            }
        }
        try {
            cache.j.getClass();
            // Other keys query the provider with the key as the selection argument and read column
            // 1 of the first row. When there is no row, the value stays null and is cached as
            // null.
            Cursor cursor = contentResolver.query(A1_2.a, null, null, new String[]{key}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        value = cursor.getString(1);
                    }
                    cursor.close();
                } catch (Throwable th) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } else {
                // A null cursor returns null and caches nothing, so the next call queries again.
                throw new zzgf("Failed to connect to GservicesProvider");
            }
        } catch (zzgf unused2) {
            return null;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (cache) {
            if (version == cache.g) {
                cache.b.put(key, value);
            }
        }
        return value != null ? value : null;
    }

    /**
     * Writes the seven values into the reused V1.b_2 in primary, so it needs an instance whose
     * primary is a V1.b_2. Kind 6 or the int constructor's default case provides one. The result
     * is whatever getFieldValue returns.
     */
    public Object createValue(float first, float second, Object firstValue, Object secondValue, float third, float fourth, float fifth) {
        V1.b_2 frameInfo = (V1.b_2) this.primary;
        frameInfo.a = first;
        frameInfo.b = second;
        frameInfo.c = firstValue;
        frameInfo.d = secondValue;
        frameInfo.e = third;
        frameInfo.f = fourth;
        frameInfo.g = fifth;
        return getFieldValue(frameInfo);
    }

    public void removeEntry(A0_2 holder) {
        s.g changedHolders = (s.g) this.secondary;
        // Scans from the end and marks only the first match with the deleted sentinel. It sets u
        // only when the slot actually changes.
        for (int index = changedHolders.h() - 1; index >= 0; index--) {
            if (holder == changedHolders.j(index)) {
                Object[] values = changedHolders.w;
                Object current = values[index];
                Object deleted = s.h_2.a;
                if (current != deleted) {
                    values[index] = deleted;
                    changedHolders.u = true;
                }
                break;
            }
        }
        // The removed record is cleared before it goes back to the pool, so a later K0_2.a()
        // caller gets no stale flags or info.
        K0_2 record = (K0_2) ((s.i_2) this.primary).remove(holder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            K0_2.d.c(record);
        }
    }

    /**
     * Returns the distinct tags for one id, with null entries for null tags. A null id is bound as
     * SQL NULL.
     */
    public ArrayList getTagsForWorkSpec(String str) {
        TreeMap treeMap = H0.v_2.C;
        H0.v_2 query = V4.b_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            query.u(1);
        } else {
            query.l(1, str);
        }
        q_2 database = (q_2) this.primary;
        // b() is called on the database before the query runs.
        database.b();
        Cursor cursor = database.m(query, null);
        try {
            ArrayList tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return tags;
        } finally {
            // The cursor and the query are both released, even if reading a row throws.
            cursor.close();
            query.i();
        }
    }

    /**
     * Clears the given bit and returns b for flag 4 or c for flag 8. It returns null when the
     * holder or the bit is absent.
     */
    public C6.d_2 consumeCallback(A0_2 holder, int flag) {
        s.i_2 records = (s.i_2) this.primary;
        int index = records.d(holder);
        if (index < 0) {
            return null;
        }
        K0_2 record = (K0_2) records.i(index);
        if (record != null && (record.a & flag) != 0) {
            int remaining = record.a & (~flag);
            record.a = remaining;
            C6.d_2 info;
            if (flag == 4) {
                info = record.b;
            } else if (flag == 8) {
                info = record.c;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // Once neither bit 4 nor bit 8 remains, the record is removed and recycled. For
            // example, a=12 with flag 4 leaves 8 and the record stays. Then flag 8 leaves 0 and
            // the record is recycled. a=5 with flag 4 leaves 1, which also recycles the record and
            // loses bit 1.
            if ((remaining & 12) == 0) {
                records.g(index);
                record.a = 0;
                record.b = null;
                record.c = null;
                K0_2.d.c(record);
            }
            return info;
        }
        return null;
    }

    public MultiTypeHolder(H_2 source) {
        // Kind 6 pairs a reusable V1.b_2 in primary with the source in secondary, matching the
        // layout that createValue expects.
        this.kind = 6;
        this.primary = new V1.b_2();
        this.secondary = source;
    }

    @Override
    public String toString() {
        // Only kind 5 is printed as lower and upper bounds. Every other kind uses Object's default
        // form.
        switch (this.kind) {
            case 5:
                return "Bounds{lower=" + ((I.c_2) this.primary) + " upper=" + ((I.c_2) this.secondary) + "}";
            default:
                return super.toString();
        }
    }
}
