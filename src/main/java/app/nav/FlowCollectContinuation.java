/*
 * Continuation frame for a suspended FlowCollector emit. When resumed, it saves the result, sets
 * the top bit of label, and calls flow.emit again with a null value and itself as the
 * continuation.
 */
package app.nav;

import app.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FlowCollector flow;

   public FlowCollectContinuation(FlowCollector flow, Continuation continuation) {
      super(continuation);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.flow.emit(null, this);
   }
}
