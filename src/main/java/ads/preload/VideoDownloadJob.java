/*
 * Downloads one video ad's file into a chosen target, run as a two-argument suspend lambda. The
 * constructor captures a client holder, the video ad and the destination file. create copies them
 * into a new instance bound to the given continuation, ignoring its first argument, and invoke
 * runs that instance with Unit. The body calls AdMediaCache.downloadToCache with the ad's video
 * URL and returns Unit without suspending.
 */
package ads.preload;

import E4.SuspendLambda;

import Q4.BinaryFunction;

import C4.Continuation;

import D4.CoroutineSingletons;

import com.velbevo.tvbox.data.dto.ManifestAds;
import com.velbevo.tvbox.data.dto.VideoAd;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import m5.StateHolder;

import v4.Unit;

import app.util2.InternalUtils;

public final class VideoDownloadJob extends SuspendLambda implements BinaryFunction {
    public final StateHolder client;
    public final VideoAd video;
    public final File file;

    public VideoDownloadJob(StateHolder stateHolder, VideoAd videoAd, File file, Continuation continuation) {
        this.client = stateHolder;
        this.video = videoAd;
        this.file = file;
        super(2, continuation);
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoAd videoAd = this.video;
        File file = this.file;
        return new VideoDownloadJob(this.client, videoAd, file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoDownloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumption value goes to throwIfFailed before any download starts.
        InternalUtils.throwIfFailed(obj);
        ManifestAds manifestAds = AdMediaCache.manifestAds;
        String videoUrl = this.video.getVideoUrl();
        File file = this.file;
        AdMediaCache.downloadToCache(this.client, videoUrl, file);
        return Unit.INSTANCE;
    }
}
