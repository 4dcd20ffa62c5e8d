/*
 * Implements g1_2 by wrapping each call as a task object and handing it to the b method of one
 * shared o0_2 bridge. Methods that return nothing build the task and return straight away. Query
 * methods also create an a0_2 holder and pass it into the task. They then read the holder back
 * through i with a numeric limit and cast the result with a0_2.j. When that read gives null, the
 * map, list, long and int queries substitute a default instead.
 */
package app.measurement.bridge;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.measurement.internal.g1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MeasurementServiceBridge implements g1_2 {
    /**
     * The one target for every task; g also bumps this object's e counter, so that counter is
     * shared by all callers of the bridge.
     */
    public final o0_2 bridge;

    public MeasurementServiceBridge(o0_2 serviceBridge) {
        this.bridge = serviceBridge;
    }

    @Override
    public final void a(String str, String str2, Bundle bundle) {
        o0_2 serviceBridge = this.bridge;
        // a and d build the same s0_2 task and differ only in the trailing argument, 0 here and 1
        // in d.
        serviceBridge.b(new s0_2(serviceBridge, str, str2, bundle, 0));
    }

    @Override
    public final void b(String str) {
        o0_2 serviceBridge = this.bridge;
        // b and m both build a u0_2 task with the string, differing only in the trailing argument,
        // 1 here and 0 in m.
        serviceBridge.b(new u0_2(serviceBridge, str, 1));
    }

    @Override
    public final Map c(String str, String str2, boolean z) {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new w0_2(serviceBridge, str, str2, z, resultHolder));
        // Reads the holder with 5000, the same as e and larger than the 500 used by the
        // single-value getters.
        BaseBundle bundle = resultHolder.i(5000L);
        // A null bundle and an empty one both give an immutable empty map, so callers never get
        // null back.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap(bundle.size());
        for (String str3 : bundle.keySet()) {
            Object obj = bundle.get(str3);
            // Only Double, Long and String values are copied, so a bundle {a=1L, b=true} yields
            // {a=1} and other types are dropped silently.
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                hashMap.put(str3, obj);
            }
        }
        return hashMap;
    }

    @Override
    public final void d(String str, String str2, Bundle bundle) {
        o0_2 serviceBridge = this.bridge;
        serviceBridge.b(new s0_2(serviceBridge, str, str2, bundle, 1));
    }

    @Override
    public final List e(String str, String str2) {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new r0_2(serviceBridge, str, str2, resultHolder));
        List list = (List) a0_2.j(resultHolder.i(5000L), List.class);
        // A null result is replaced by an immutable empty list.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final String f() {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        // The last v0_2 argument picks the query: 2 here, 3 in g, 1 in h, 4 in i and 0 in j.
        serviceBridge.b(new v0_2(serviceBridge, resultHolder, 2));
        return (String) a0_2.j(resultHolder.i(500L), String.class);
    }

    @Override
    public final long g() {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new v0_2(serviceBridge, resultHolder, 3));
        Long l = (Long) a0_2.j(resultHolder.i(500L), Long.class);
        if (l == null) {
            // No value from the service: derive one locally from the clock and a counter
            long nanoTime = System.nanoTime();
            serviceBridge.b.getClass();
            long currentTimeMillis = nanoTime ^ System.currentTimeMillis();
            // The seed is nanoTime XORed with wall-clock time, and the pre-incremented shared
            // counter e is added. This makes two quick fallbacks differ even if their seeds
            // collide.
            return new Random(currentTimeMillis).nextLong() + ++serviceBridge.e;
        }
        return l.longValue();
    }

    @Override
    public final String h() {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new v0_2(serviceBridge, resultHolder, 1));
        return (String) a0_2.j(resultHolder.i(500L), String.class);
    }

    @Override
    public final String i() {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new v0_2(serviceBridge, resultHolder, 4));
        return (String) a0_2.j(resultHolder.i(500L), String.class);
    }

    @Override
    public final String j() {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new v0_2(serviceBridge, resultHolder, 0));
        // Passes 50, the smallest limit in the class, against 500 for the other string getters.
        return (String) a0_2.j(resultHolder.i(50L), String.class);
    }

    @Override
    public final void k(Bundle bundle) {
        o0_2 serviceBridge = this.bridge;
        serviceBridge.b(new p0_2(serviceBridge, bundle));
    }

    @Override
    public final int l(String str) {
        o0_2 serviceBridge = this.bridge;
        a0_2 resultHolder = new a0_2();
        serviceBridge.b(new l0_2(serviceBridge, str, resultHolder, 1));
        Integer num = (Integer) a0_2.j(resultHolder.i(10000L), Integer.class);
        if (num == null) {
            // With no integer from the holder, 25 is returned as the default.
            return 25;
        }
        return num.intValue();
    }

    @Override
    public final void m(String str) {
        o0_2 serviceBridge = this.bridge;
        serviceBridge.b(new u0_2(serviceBridge, str, 0));
    }
}
