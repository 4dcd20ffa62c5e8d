/*
 * Renders drawing content as a platform drag shadow. onProvideShadowMetrics derives the shadow
 * size in pixels from the packed size and puts the touch point at its centre. onDrawShadow points
 * a new draw scope's state at the system canvas, runs content, then puts the previous state back.
 */
package app.ui.drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import j1.Density;
import j1.DensityScope;
import j1.MapView;

import Q4.Function1;

import u0.CanvasHolder;
import u0.DrawCanvas;
import u0.DrawContext;

import w0.DrawScopeImpl;
import w0.DrawState;

public final class ComposeDragShadowBuilder extends View.DragShadowBuilder {

    public final Density density;
    public final long size;
    public final Function1 content;

    public ComposeDragShadowBuilder(Density density, long size, Function1 content) {
        this.density = density;
        this.size = size;
        this.content = content;
    }

    @Override
    public final void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        long shadowSize = size;
        float width = Float.intBitsToFloat((int) (shadowSize >> 32));
        Density density = this.density;
        float scale = density.getDensity();
        // The width is unpacked from the high 32 bits, divided by the density and then passed to
        // roundToPx; for width 300 at density 2, roundToPx receives 150.
        int widthPx = density.roundToPx(width / scale);
        float height = Float.intBitsToFloat((int) (shadowSize & 0xffffffffL));
        int heightPx = density.roundToPx(height / density.getDensity());

        outShadowSize.set(widthPx, heightPx);
        // Integer division centres the touch point, rounding down: a 151 by 75 shadow is touched
        // at 75, 37.
        outShadowTouchPoint.set(widthPx / 2, heightPx / 2);
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        DrawScopeImpl drawScope = new DrawScopeImpl();
        MapView layoutDirection = MapView.Ltr;
        Canvas holder = CanvasHolder.INSTANCE;
        DrawContext drawContext = new DrawContext();
        drawContext.canvas = canvas;

        // The draw state's density, direction, canvas and size are saved so they can be restored
        // once content has drawn.
        DrawState state = drawScope.drawState;
        DensityScope previousDensity = state.density;
        MapView previousLayoutDirection = state.layoutDirection;
        DrawCanvas previousCanvas = state.canvas;
        long previousSize = state.size;

        state.density = this.density;
        state.layoutDirection = layoutDirection;
        state.canvas = drawContext;
        state.size = size;

        drawContext.beginDraw();
        this.content.invoke(drawScope);
        drawContext.endDraw();

        state.density = previousDensity;
        state.layoutDirection = previousLayoutDirection;
        state.canvas = previousCanvas;
        state.size = previousSize;
    }
}
