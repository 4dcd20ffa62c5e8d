/*
 * Holds a callable's arity, shifted flags, owner class, optional receiver, name and signature, and
 * bases equality and hashing on all of them. toString delegates to F_2.a.renderLambdaToString.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public class a_2 implements h_2, Serializable {
    public final int u;
    public final int v;
    public final boolean t;
    public final Class e;
    public final Object c;
    public final String r;
    public final String s;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof a_2)) {
            return false;
        }
        a_2 that = (a_2) other;
        return this.t == that.t && this.u == that.u && this.v == that.v && l_2.a(this.c, that.c) && this.e.equals(that.e) && this.r.equals(that.r) && this.s.equals(that.s);
    }

    @Override
    public final int getArity() {
        return this.u;
    }

    @Override
    public final int hashCode() {
        Object obj = this.c;
        int i = (obj != null ? obj.hashCode() : 0) * 31;
        // Folds the receiver hash (0 when it is null), owner, name and signature with factor 31. t
        // adds Boolean's 1231 or 1237, then arity and v follow.
        return ((androidx.privacysandbox.ads.adservices.java.internal.a_2.b(androidx.privacysandbox.ads.adservices.java.internal.a_2.b((this.e.hashCode() + i) * 31, 31, this.r), 31, this.s) + (this.t ? 1231 : 1237)) * 31 + this.u) * 31 + this.v;
    }

    @Override
    public final String toString() {
        return F_2.a.renderLambdaToString(this);
    }

    public a_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        this.c = receiver;
        this.e = owner;
        this.r = name;
        this.s = signature;
        this.t = false;
        this.u = arity;
        // Drops the lowest flag bit, so flags 5 give v = 2 and flags 1 give 0. owner, name and
        // signature must be non-null because equals and hashCode call methods on them.
        this.v = flags >> 1;
    }
}
