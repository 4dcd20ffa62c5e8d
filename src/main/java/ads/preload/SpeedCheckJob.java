/*
 * Measures how quickly the site settings endpoint answers and classifies the connection as
 * AdLoadTask.FAST or AdLoadTask.SLOW. create keeps its first argument in scope on a fresh
 * instance, and invoke runs that instance with Unit. The request runs synchronously inside
 * invokeSuspend, so the coroutine never suspends.
 */
package ads.preload;

import E4.SuspendLambda;

import Q4.BinaryFunction;

import C4.Continuation;

import D4.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import m5.HttpResponse;
import m5.PlaybackController;
import m5.StateHolder;

import P1.RequestBuilder;

import S3.ApiConfig;

import T3.AppContextHolder;

import v4.Result;
import v4.Unit;

import app.util2.InternalUtils;

public final class SpeedCheckJob extends SuspendLambda implements BinaryFunction {
    public Object scope;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SpeedCheckJob job = new SpeedCheckJob(2, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeedCheckJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Times a settings request; a failure or a reply slower than 700 ms counts as slow.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        long currentTimeMillis = System.currentTimeMillis();
        Object result;
        try {
            RequestBuilder requestBuilder = new RequestBuilder(3);
            requestBuilder.url(ApiConfig.BASE_URL + "/api/sites/" + ApiConfig.SITE_ID + "/settings");
            // Asks caches to revalidate with the server, so the timing covers a real round trip
            // rather than a stored reply.
            requestBuilder.header("Cache-Control", "no-cache");
            requestBuilder.method("GET", null);
            PlaybackController request = requestBuilder.build();
            HttpResponse response = ((StateHolder) AppContextHolder.clientLazy.getValue()).newCall(request).execute();
            // The inner catch hands the open response and the error to G_2.h and rethrows, so the
            // outer catch still records the failure.
            try {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException(("HTTP " + response.code).toString());
                }
            } catch (Throwable th) {
                kotlin.collections.G_2.h(response, th);
                throw th;
            }
            kotlin.collections.G_2.h(response, null);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throwable, including the non-success status thrown above, becomes a failure
            // value instead of propagating out of the job.
            result = InternalUtils.wrapException(th);
        }
        if (Result.exceptionOrNull(result) != null) {
            return AdLoadTask.SLOW;
        }
        // The elapsed time also counts building the request. A reply after exactly 700 ms is FAST;
        // one after 701 ms is SLOW.
        return System.currentTimeMillis() - currentTimeMillis <= 700 ? AdLoadTask.FAST : AdLoadTask.SLOW;
    }

    public SpeedCheckJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
