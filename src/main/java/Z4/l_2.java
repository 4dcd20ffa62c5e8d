/*
 * Abstract type declaring one method that takes a value and a Continuation.
 */
package Z4;

import kotlin.coroutines.Continuation;

public abstract class l_2 {
    public abstract void a(Object value, Continuation continuation);
}
