/*
 * ViewModel factory that builds a ShortVideoViewModel from a query, a source, a new video list
 * repository and the watch store for the given Context.
 */
package app.playback;

import app.animation.disappearing.VideoListRepository;

import app.cache.CacheUtils;
import app.cache.WatchRepository;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PlayerViewModelFactory implements ViewModelProvider.Factory {
    public final String query;
    public final String source;
    public final Context context;

    public PlayerViewModelFactory(Context context, String query, String source) {
        this.query = query;
        this.source = source;
        this.context = context;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Every call builds a new repository with argument 3, so no two view models share one.
        VideoListRepository repository = new VideoListRepository(3);
        // The store is looked up for the captured context at creation time, not when the factory
        // is built.
        WatchRepository instance = CacheUtils.INSTANCE.getStore(context);
        String query = this.query;
        String source = this.source;
        // modelClass is never consulted, so the result is a ShortVideoViewModel whatever class is
        // asked for.
        return (T) new ShortVideoViewModel(query, source, repository, instance);
    }
}
