package app.nav;

import V1.Q_2;

import app.screens.NavActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction0 implements Function0 {
   public final int variant;
   public final Q_2 target;

   /**
    * id selects the branch that invoke runs.
    */
   public DelegatingAction0(Q_2 target, int id) {
      super();
      this.variant = id;
      this.target = target;
   }

   @Override
   public Object invoke() {
      // Variants 0 to 2 all navigate to the target. Any other value calls n() on it instead.
      switch(variant) {
         case 0: {
            Q_2 nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         case 1: {
            Q_2 nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         case 2: {
            Q_2 nav = this.target;
            NavActions.navigate(nav);
            return Unit.INSTANCE;
         }
         default: {
            Q_2 nav = this.target;
            nav.n();
            return Unit.INSTANCE;
         }
      }
   }
}
