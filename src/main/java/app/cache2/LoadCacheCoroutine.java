/*
 * Coroutine body that asks the cache view model to load its statistics for a context, then
 * finishes without suspending. create copies the captured context and view model into a new
 * instance tied to the given continuation. invoke builds one through create and runs its body at
 * once.
 */
package app.cache2;

import android.content.Context;

import continuation.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import results.ResultKt;

import suspend.SuspendLambda;

import v4.Unit;

/* Кэш: загрузка */
public final class LoadCacheCoroutine extends SuspendLambda implements Function2 {
    public final CacheViewModel viewModel;
    public final Context context;

    public LoadCacheCoroutine(Continuation continuation, Context context, CacheViewModel cacheViewModel) {
        super(2, continuation);
        this.viewModel = cacheViewModel;
        this.context = context;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LoadCacheCoroutine(continuation, this.context, this.viewModel);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        LoadCacheCoroutine coroutine = (LoadCacheCoroutine) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends and always returns Unit, so invoke can return Unit directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any loading starts.
        ResultKt.throwOnFailure(object);
        this.viewModel.loadStats(this.context);
        return Unit.INSTANCE;
    }
}
