/*
 * Runs a captured Callback and reports a Boolean outcome. Every kind except 1 calls Callback.call,
 * turns any thrown Throwable into a value through InternalUtils.wrapException, and answers true
 * unless the returned or wrapped value is a Failure. Kind 1 runs the callback and wraps a throw
 * the same way, but it answers true whatever happens.
 */
package app.downloads;

import functions.NullaryFunction;

import callbacks.Callback;

import v4.Failure;

import app.util2.InternalUtils;

public final class ResultSuccessCheck implements NullaryFunction {
    public final int kind;
    public final Callback result;

    public ResultSuccessCheck(Callback callback, int i) {
        kind = i;
        result = callback;
    }

    @Override // functions.NullaryFunction
    public final Object invoke() {
        // Kinds 0, 2 through 8 and the default share one body, so any kind other than 1, including
        // negative or larger values, gets the Failure check.
        switch (kind) {
            case 0:
                // obj starts as the callback itself but is replaced before the instanceof test,
                // either by the call's result or by the wrapped throwable.
                Object obj = result;
                try {
                    obj = Callback.call((Callback) obj);
                } catch (Throwable th) {
                    obj = InternalUtils.wrapException(th);
                }
                // Example: a call that returns a plain value yields true; a call that returns a
                // Failure, or throws where wrapException yields a Failure, yields false.
                return Boolean.valueOf(!(obj instanceof Failure));
            case 1:
                Callback callback = result;
                try {
                    // The result is discarded and the wrapped throwable below is ignored, so this
                    // kind reports true even when the call throws.
                    Callback.call(callback);
                } catch (Throwable th2) {
                    InternalUtils.wrapException(th2);
                }
                return Boolean.TRUE;
            case 2:
                Object obj2 = result;
                try {
                    obj2 = Callback.call((Callback) obj2);
                } catch (Throwable th3) {
                    obj2 = InternalUtils.wrapException(th3);
                }
                return Boolean.valueOf(!(obj2 instanceof Failure));
            case 3:
                Object obj3 = result;
                try {
                    obj3 = Callback.call((Callback) obj3);
                } catch (Throwable th4) {
                    obj3 = InternalUtils.wrapException(th4);
                }
                return Boolean.valueOf(!(obj3 instanceof Failure));
            case 4:
                Object obj4 = result;
                try {
                    obj4 = Callback.call((Callback) obj4);
                } catch (Throwable th5) {
                    obj4 = InternalUtils.wrapException(th5);
                }
                return Boolean.valueOf(!(obj4 instanceof Failure));
            case 5:
                Object obj5 = result;
                try {
                    obj5 = Callback.call((Callback) obj5);
                } catch (Throwable th6) {
                    obj5 = InternalUtils.wrapException(th6);
                }
                return Boolean.valueOf(!(obj5 instanceof Failure));
            case 6:
                Object obj6 = result;
                try {
                    obj6 = Callback.call((Callback) obj6);
                } catch (Throwable th7) {
                    obj6 = InternalUtils.wrapException(th7);
                }
                return Boolean.valueOf(!(obj6 instanceof Failure));
            case 7:
                Object obj7 = result;
                try {
                    obj7 = Callback.call((Callback) obj7);
                } catch (Throwable th8) {
                    obj7 = InternalUtils.wrapException(th8);
                }
                return Boolean.valueOf(!(obj7 instanceof Failure));
            case 8:
                Object obj8 = result;
                try {
                    obj8 = Callback.call((Callback) obj8);
                } catch (Throwable th9) {
                    obj8 = InternalUtils.wrapException(th9);
                }
                return Boolean.valueOf(!(obj8 instanceof Failure));
            default:
                Object obj9 = result;
                try {
                    obj9 = Callback.call((Callback) obj9);
                } catch (Throwable th10) {
                    obj9 = InternalUtils.wrapException(th10);
                }
                return Boolean.valueOf(!(obj9 instanceof Failure));
        }
    }
}
