/*
 * Zero-argument action bound to one NavHostController, whose behaviour is picked by the integer id
 * given at construction. invoke always returns Unit after a single call on the controller, with no
 * further state.
 */
package app.nav;

import androidx.navigation.NavHostController;

import app.screens.NavActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction0 implements Function0<Unit> {
   public final int variant;
   public final NavHostController target;

   /**
    * id is stored without any range check, so every unknown id, negative ones included, reaches
    * the default case.
    */
   public DelegatingAction0(NavHostController target, int id) {
      super();
      this.variant = id;
      this.target = target;
   }

   @Override
   public Unit invoke() {
      // Variants 0 to 2 all navigate to the target. Any other value pops its back stack instead.
      switch(variant) {
         case 0: {
            NavHostController nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         case 1: {
            NavHostController nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         case 2: {
            NavHostController nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         default: {
            NavHostController nav = this.target;
            // The boolean from popBackStack is dropped, so an empty back stack is not reported to
            // the caller.
            nav.popBackStack();
            return Unit.INSTANCE;
         }
      }
   }
}
