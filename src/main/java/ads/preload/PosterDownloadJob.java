/*
 * Downloads one poster ad's image into a chosen file, run as a two-argument suspend lambda. The
 * constructor captures an HTTP client holder, the poster and the target file. create copies those
 * three into a fresh instance tied to the given continuation, and invoke runs that copy with Unit
 * as its resumption value. invokeSuspend never returns the suspension marker: it checks the
 * incoming result, calls AdMediaCache.downloadToCache and returns Unit.
 */
package ads.preload;

import E4.SuspendLambda;

import Q4.BinaryFunction;

import C4.Continuation;

import D4.CoroutineSingletons;

import com.velbevo.tvbox.data.dto.ManifestAds;
import com.velbevo.tvbox.data.dto.PosterAd;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import m5.StateHolder;

import v4.Unit;

import app.util2.InternalUtils;

public final class PosterDownloadJob extends SuspendLambda implements BinaryFunction {
    public final StateHolder client;
    public final PosterAd poster;
    public final File file;

    public PosterDownloadJob(StateHolder stateHolder, PosterAd posterAd, File file, Continuation continuation) {
        this.client = stateHolder;
        this.poster = posterAd;
        this.file = file;
        super(2, continuation);
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PosterAd posterAd = this.poster;
        File file = this.file;
        return new PosterDownloadJob(this.client, posterAd, file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast here; create drops it, so the body works only from the
        // captured fields.
        return ((PosterDownloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        InternalUtils.throwIfFailed(obj);
        ManifestAds manifestAds = AdMediaCache.manifestAds;
        String posterUrl = this.poster.getImageUrl();
        File file = this.file;
        AdMediaCache.downloadToCache(this.client, posterUrl, file);
        return Unit.INSTANCE;
    }
}
