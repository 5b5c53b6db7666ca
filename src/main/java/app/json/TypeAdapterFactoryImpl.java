/*
 * Builds converters backed by either a Gson instance or an L_2 instance, chosen by the kind fixed
 * at construction. Both a and b look up an adapter for the requested type and wrap it. Only the
 * L_2 path passes annotations, filtered by jsonQualifiers to those whose annotation type carries
 * t_2.
 */
package app.json;

import J6.L_2;
import J6.r_2;
import J6.t_2;

import b9.P_2;
import b9.k_2;
import b9.l_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import m1.p_2;

public final class TypeAdapterFactoryImpl extends k_2 {
    public TypeAdapterFactoryImpl(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * The only factory method shown, and it sets kind 1. A Gson-backed instance comes from the
     * public constructor with kind 0, which checks nothing.
     */
    public static TypeAdapterFactoryImpl ofMoshi(L_2 l_2) {
        if (l_2 != null) {
            return new TypeAdapterFactoryImpl(1, l_2);
        }
        throw new NullPointerException("moshi == null");
    }

    @Override // b9.k_2
    public final l_2 a(Type type, Annotation[] annotationArr) {
        switch (this.kind) {
            case 0:
                TypeToken typeToken = TypeToken.get(type);
                Gson gson = (Gson) this.value;
                return new b_2(gson, gson.getAdapter(typeToken));
            default:
                // The Gson branch ignores the annotations. Here the qualifiers and a null third
                // argument go to c.
                r_2 jsonAdapter = ((L_2) this.value).c(type, jsonQualifiers(annotationArr), null);
                return new d9.a_2(jsonAdapter);
        }
    }

    @Override // b9.k_2
    public final l_2 b(Type type, Annotation[] annotationArr, P_2 p_2) {
        switch (this.kind) {
            case 0:
                TypeToken typeToken = TypeToken.get(type);
                Gson gson = (Gson) this.value;
                // Same Gson adapter lookup as in a, wrapped in p_2 with the fixed code 9. Neither
                // branch reads the P_2 argument.
                return new p_2(gson, 9, gson.getAdapter(typeToken));
            default:
                r_2 jsonAdapter = ((L_2) this.value).c(type, jsonQualifiers(annotationArr), null);
                return new d9.b_2(jsonAdapter);
        }
    }

    // 0 selects the Gson branch, anything else the Moshi branch
    public final int kind;
    /**
     * Holds a Gson when kind is 0 and an L_2 otherwise. A mismatch fails with ClassCastException
     * in a or b.
     */
    public final Object value;

    public static Set jsonQualifiers(Annotation[] annotationArr) {
        // The set is created lazily, so input with no qualifiers returns the shared empty set.
        // LinkedHashSet keeps annotation order: for [A, B] where only B's type carries t_2, the
        // result is {B}.
        Set set = null;
        for (Annotation annotation : annotationArr) {
            if (annotation.annotationType().isAnnotationPresent(t_2.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        return set != null ? Collections.unmodifiableSet(set) : Collections.emptySet();
    }
}
