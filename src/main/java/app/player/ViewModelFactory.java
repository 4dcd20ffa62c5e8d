package app.player;

import A.I0_2;

import android.content.Context;

import androidx.lifecycle.U_2;
import androidx.lifecycle.W_2;

import app.cache.CacheUtils;
import app.cache.DownloadRepository;
import app.cache.WatchRepository;

public final class ViewModelFactory implements W_2 {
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

    /**
     * Always builds a WatchViewModel, whatever modelKey is; each call returns a new instance.
     */
    @Override
    public final U_2 a(Class modelKey) {
        I0_2 state = new I0_2(3);
        CacheUtils cacheUtils = WatchRepository.Companion;
        Context context = this.context;
        // Both repositories are obtained from the stored context on every call.
        WatchRepository repository = cacheUtils.getStore(context);
        DownloadRepository downloadRepository = DownloadRepository.Companion.getInstance(context);
        String baseUrl = this.baseUrl;
        String authToken = this.authToken;
        String deviceId = this.deviceId;
        // Passes on the base URL, token and device ID given to the constructor.
        return new WatchViewModel(baseUrl, authToken, deviceId, state, repository, downloadRepository);
    }
}
