/*
 * Coroutine body that clears the switchServerId and switchEpisodeSlug keys from an L_2 state
 * holder. invoke builds a fresh copy with the same captured values and runs invokeSuspend at once
 * with Unit; the body never suspends. For each key whose captured argument is non-null, the key is
 * removed from the LinkedHashMaps a, c and d of the store b, then from the state's map a. A null
 * argument leaves its key in place in every map.
 */
package app.nav;

import androidx.lifecycle.L_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import P1.b_2;

public final class ClearSwitchKeysCoroutine extends SuspendLambda implements Function2 {
   public final String $episodeSlug;
   public final String $serverId;
   public final L_2 $state;

   public ClearSwitchKeysCoroutine(String serverId, L_2 state, String episodeSlug, Continuation continuation) {
      super(2, continuation);
      this.$serverId = serverId;
      this.$state = state;
      this.$episodeSlug = episodeSlug;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ClearSwitchKeysCoroutine(this.$serverId, this.$state, this.$episodeSlug, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The value returned by invokeSuspend is dropped, and Unit is returned, unless the body
      // throws.
      ClearSwitchKeysCoroutine coroutine = (ClearSwitchKeysCoroutine)this.create((CoroutineScope)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons context = CoroutineSingletons.COROUTINE_SUSPENDED;
      y3.b_2.w(result);
      L_2 state = this.$state;
      String serverId = this.$serverId;
      // state.a is separate from the store's three maps and is cleared last for each key.
      Map liveValues = state.a;
      // Only whether serverId is null matters; its value is never read.
      if (serverId != null) {
         b_2 store = state.b;
         ((LinkedHashMap) store.a).remove("switchServerId");
         ((LinkedHashMap) store.c).remove("switchServerId");
         ((LinkedHashMap) store.d).remove("switchServerId");
         // A remaining entry for this key cannot be cast to the expected type.
         if (liveValues.remove("switchServerId") != null) {
            throw new ClassCastException();
         }
      }

      // If the server branch threw, this branch never runs, so the episode key stays in every map.
      if (this.$episodeSlug != null) {
         b_2 store = state.b;
         ((LinkedHashMap) store.a).remove("switchEpisodeSlug");
         ((LinkedHashMap) store.c).remove("switchEpisodeSlug");
         ((LinkedHashMap) store.d).remove("switchEpisodeSlug");
         // As with the server key, the store maps are already cleared before a leftover value here
         // ends the body with ClassCastException.
         if (liveValues.remove("switchEpisodeSlug") != null) {
            throw new ClassCastException();
         }
      }

      return Unit.INSTANCE;
   }
}
