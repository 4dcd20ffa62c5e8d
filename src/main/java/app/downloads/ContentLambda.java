/*
 * Restart lambda for two list composables that take the same argument shape: kind 0 reruns
 * DownloadScreens.EpisodeList, and any other kind reruns LibraryScreenKt.PagedList. Both receive
 * the same captured list, offsets, state callback, index, three actions and item content, plus the
 * composer from the first argument and flags derived from changed. The second argument is only
 * checked to be an Integer; its value is not passed on.
 */
package app.downloads;

import java.util.List;

import callbacks.Callback;

import v4.FunctionType;
import v4.Unit;

import functions.BinaryFunction;
import functions.Function1;
import functions.NullaryFunction;

import runtime.Composer2;
import runtime.ComposeHelper;

import composables.ComposableLambdaImpl;

import app.watch.LibraryScreenKt;

public final class ContentLambda implements BinaryFunction {
    public final int kind;
    public final List items;
    public final float offsetX;
    public final float offsetY;
    public final Callback state;
    /**
     * Boxed, so it may be null; it reaches either target unchanged.
     */
    public final Integer index;
    public final NullaryFunction onAction;
    public final NullaryFunction onCancel;
    public final NullaryFunction onDone;
    public final Function1 itemContent;
    /**
     * Typed as FunctionType but cast per branch, to Function1 for EpisodeList and to
     * ComposableLambdaImpl for PagedList, so a value that fits only one target throws
     * ClassCastException in the other branch.
     */
    public final FunctionType scope;
    public final int changed;

    public ContentLambda(List list, float f, float f2, Callback callback, Integer num, NullaryFunction nullaryFunction, NullaryFunction nullaryFunction2, NullaryFunction nullaryFunction3, Function1 function1, FunctionType functionType, int i, int i2) {
        this.kind = i2;
        this.items = list;
        this.offsetX = f;
        this.offsetY = f2;
        this.state = callback;
        this.index = num;
        this.onAction = nullaryFunction;
        this.onCancel = nullaryFunction2;
        this.onDone = nullaryFunction3;
        this.itemContent = function1;
        this.scope = functionType;
        this.changed = i;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).intValue();
                // changed | 1 sets the lowest bit, so changed 6 becomes 7 before
                // updateChangedFlags.
                int updateChangedFlags = ComposeHelper.updateChangedFlags(this.changed | 1);
                DownloadScreens.EpisodeList(this.items, this.offsetX, this.offsetY, this.state, this.index, this.onAction, this.onCancel, this.onDone, this.itemContent, (Function1) this.scope, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer2 composer22 = (Composer2) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposeHelper.updateChangedFlags(this.changed | 1);
                List list = this.items;
                float f = this.offsetX;
                float f2 = this.offsetY;
                Function1 function1 = this.itemContent;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.scope;
                LibraryScreenKt.PagedList(list, f, f2, this.state, this.index, this.onAction, this.onCancel, this.onDone, function1, composableLambdaImpl, composer22, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
