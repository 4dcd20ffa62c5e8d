package app.ipc;

import android.os.IInterface;

import annotations3.Keep;

/**
 * Binder interface with no methods of its own, kept by the annotation.
 */
@Keep
public interface IAppCallback extends IInterface {
}
