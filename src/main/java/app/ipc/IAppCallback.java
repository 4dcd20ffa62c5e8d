/*
 * An empty binder interface adding nothing to IInterface, marked Keep against shrinking.
 */
package app.ipc;

import android.os.IInterface;

import androidx.annotation.Keep;

@Keep
public interface IAppCallback extends IInterface {
}
