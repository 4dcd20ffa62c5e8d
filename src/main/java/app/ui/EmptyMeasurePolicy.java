/*
 * One shared measure policy that reads none of the measurables. It reports the constraints'
 * maximum width and height to the scope's z0, together with a Job2(28) placement object.
 */
package app.ui;

import java.util.List;

import androidx.compose.ui.layout.Y_2;
import androidx.compose.ui.layout.Z_2;
import androidx.compose.ui.layout.b0_2;

import saveable.Job2;

import j1.Constraints;

public final class EmptyMeasurePolicy implements Y_2 {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    // Takes the full maximum size allowed by the constraints.
    @Override
    public final Z_2 g(b0_2 scope, List measurables, long constraints) {
        int width = Constraints.maxWidth(constraints);
        int height = Constraints.maxHeight(constraints);
        Job2 placer = new Job2(28);
        return scope.z0(width, height, kotlin.collections.A_2.c, placer);
    }
}
