/*
 * Hosts a dialog's composable content in a view that measures its first child and centers it
 * inside the padding. The composable entry point `a` runs the lambda held in `content`.
 * Measurement in `f` and inset handling in `i` both read `decorFitsSystemWindows` and
 * `usePlatformDefaultWidth`. When a wrap-content window's content outgrows the offered height, `f`
 * also adjusts the window itself.
 */
package app.dialog;

import X.U0_2;
import X.l1_2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.O0;
import androidx.core.view.O_2;
import androidx.core.view.d0_2;

import java.lang.reflect.Field;

public final class DialogLayout extends androidx.compose.ui.platform.a_2 implements ContentHost, androidx.core.view.C_2 {

    /**
     * Composition state whose value is the lambda that `a` invokes, with change flags 0, to render
     * the dialog body.
     */
    public final U0_2 content;
    public boolean shouldCreateComposition;
    public boolean decorFitsSystemWindows;
    public boolean secureFlagEnabled;
    public boolean usePlatformDefaultWidth;

    public final Window window;

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        this.content = ((X.m_2) null).t(DialogContentDefaults.initialContent);
        Field viewCompatField = d0_2.a;
        O_2.b(this, this);
        d0_2.d(this, new m1.a_2(this, 1));
    }

    @Override
    public final void a(int i, X.v_2 composer) {
        X.A_2 $composer = composer.p(1735448596);
        int dirty = i;
        if ((i & 6) == 0) {
            dirty |= $composer.l(this) ? 4 : 2;
        }
        // Runs the stored content only when the composer reports the call cannot be skipped;
        // otherwise the skip branch does nothing else.
        if ($composer.A(dirty & 1, (dirty & 3) != 2)) {
            ((Q4.p_2) this.content.getValue()).invoke($composer, 0);
        } else {
            $composer.u();
        }
        // When a restart scope exists, it receives a lambda built from the original flags and this
        // view, so the same body can run again.
        l1_2 scope = $composer.V();
        if (scope != null) {
            scope.d = new W1.o_2(i, 3, this);
        }
    }

    // Centers the single child inside the padded bounds.
    @Override
    public final void e(boolean changed, int l, int t, int r, int b) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int width = r - l;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int height = b - t;
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Example: width 400, padding 16 on each side and a child 200 wide give left = 16 + (400 -
        // 200 - 32) / 2 = 100, which leaves 100 on each side. A child wider than the padded area
        // gets a smaller or negative offset.
        int left = getPaddingLeft() + ((width - measuredWidth) - horizontalPadding) / 2;
        int top = getPaddingTop() + ((height - measuredHeight) - verticalPadding) / 2;
        childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
    }

    @Override
    public final void f(int widthMeasureSpec, int heightMeasureSpec) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.f(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int resolveSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Height offered to the child; for wrap-content windows it may differ from the spec.
        int availableHeight = size;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and -2 is WRAP_CONTENT. The height is adjusted
        // only for an at-most spec, with platform default width off and a wrap-content window
        // height.
        if (mode == Integer.MIN_VALUE && !this.usePlatformDefaultWidth && this.window.getAttributes().height == -2) {
            if (!this.decorFitsSystemWindows) {
                // Offering one pixel more than the spec lets the child's height plus padding
                // exceed `size`, which is what the overflow check after measuring looks for.
                availableHeight++;
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 30 the legacy helper computes the height, on API 30 and 31 the API 30
                // helper does, and from API 32 the spec size is kept.
                availableHeight = sdkInt < 30 ? WindowInsetsLegacy.INSTANCE.availableHeight(this.window) : sdkInt < 32 ? WindowInsetsApi30.INSTANCE.availableHeight(this.window) : size;
            }
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Clamped at zero so that padding larger than the spec never produces a negative measure
        // spec.
        int maxWidth = resolveSize - horizontalPadding;
        if (maxWidth < 0) {
            maxWidth = 0;
        }
        int maxHeight = availableHeight - verticalPadding;
        if (maxHeight < 0) {
            maxHeight = 0;
        }
        // Any non-UNSPECIFIED (nonzero) mode becomes AT_MOST of the padded limit; an unspecified
        // spec is passed through unchanged.
        childAt.measure(View.MeasureSpec.getMode(widthMeasureSpec) != 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE) : widthMeasureSpec, mode != 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE) : heightMeasureSpec);
        int measuredWidth = childAt.getMeasuredWidth() + horizontalPadding;
        int measuredHeight = childAt.getMeasuredHeight() + verticalPadding;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY (1073741824) takes the spec size, AT_MOST takes the smaller of spec and content,
        // and UNSPECIFIED takes the content. Example: at most 500 with a 300-wide child and 32 of
        // padding gives 332.
        int width = widthMode != Integer.MIN_VALUE ? widthMode != 1073741824 ? measuredWidth : resolveSize : Math.min(resolveSize, measuredWidth);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode != Integer.MIN_VALUE ? heightMode != 1073741824 ? measuredHeight : size : Math.min(size, measuredHeight);
        setMeasuredDimension(width, height);
        // When content overflows a wrap-content window that does not fit system windows, it adds
        // the top-bit flag (draws system bar backgrounds). Unless platform default width is used,
        // it also makes the window match its parent in both dimensions.
        if (!this.decorFitsSystemWindows && measuredHeight > size && this.window.getAttributes().height == -2) {
            this.window.addFlags(Integer.MIN_VALUE);
            if (!this.usePlatformDefaultWidth) {
                this.window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public final O0 i(View view, O0 insets) {
        // Without system window fitting, the gaps between the child and this view's edges, each
        // floored at zero, go to the insets' `n`. If the child touches all four edges, the insets
        // are returned as they are.
        if (!this.decorFitsSystemWindows) {
            View childAt = getChildAt(0);
            int left = Math.max(0, childAt.getLeft());
            int top = Math.max(0, childAt.getTop());
            int right = Math.max(0, getWidth() - childAt.getRight());
            int bottom = Math.max(0, getHeight() - childAt.getBottom());
            if (!(left == 0 && top == 0 && right == 0 && bottom == 0)) {
                return insets.a.n(left, top, right, bottom);
            }
        }
        return insets;
    }
}
