/*
 * Builds a WatchViewModel from the captured base URL, auth token, device id and context, wiring in
 * repositories taken from CacheUtils.
 */
package app.player;

import app.animation.disappearing.VideoListRepository;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.cache.CacheUtils;
import app.cache.DownloadRepository;
import app.cache.WatchRepository;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final String baseUrl;
    public final String authToken;
    public final String deviceId;
    public final Context context;

    public ViewModelFactory(String baseUrl, String authToken, String deviceId, Context context) {
        this.baseUrl = baseUrl;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelKey) {
        VideoListRepository state = new VideoListRepository(3);
        CacheUtils cacheUtils = CacheUtils.INSTANCE;
        Context context = this.context;
        WatchRepository repository = cacheUtils.getStore(context);
        DownloadRepository downloadRepository = cacheUtils.getRepository(context);
        String baseUrl = this.baseUrl;
        String authToken = this.authToken;
        String deviceId = this.deviceId;
        return (T) new WatchViewModel(baseUrl, authToken, deviceId, state, repository, downloadRepository);
    }
}
