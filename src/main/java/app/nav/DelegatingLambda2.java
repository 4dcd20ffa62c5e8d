/*
 * Composable content function that receives a Composer as its first argument and ignores its
 * second. On each call it sets bit 0 of the stored changed flags, passes the value through m_2.A,
 * and hands the result and the Composer to NavActions.navHostContent or ScreenHost.content, chosen
 * by variant.
 */
package app.nav;

import androidx.compose.runtime.Composer;

import X.m_2;

import app.host.ScreenHost;
import app.imagecache.GlobalSnapshot;
import app.screens.NavActions;

import g0.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingLambda2 implements Function2 {
   // 0 draws the navigation host content, any other value the screen host content
   public final int variant;
   public final int changed;

   /**
    * Both branches store changed as given; the variant only changes which content function invoke
    * calls.
    */
   public DelegatingLambda2(int changed, int variant) {
      this.variant = variant;
      switch (variant) {
         case 1: {
            e_2 lambda = GlobalSnapshot.contentLambda;
            this.changed = changed;
            return;
         }
         default:
            this.changed = changed;
            return;
      }
   }

   @Override public final Object invoke(Object obj0, Object obj1) {
      Composer composer = (Composer)obj0;
      switch(variant) {
         case 0: {
            // The OR with 1 happens on each invocation, so the stored changed value itself never
            // changes; for example, a stored value of 4 always yields 5 before m_2.A.
            NavActions.navHostContent(m_2.A(this.changed | 1), composer);
            return Unit.INSTANCE;
         }
         default: {
            int updatedChanged = m_2.A(this.changed | 1);
            e_2 lambda = GlobalSnapshot.contentLambda;
            ScreenHost.content(updatedChanged, composer);
            return Unit.INSTANCE;
         }
      }
   }
}
