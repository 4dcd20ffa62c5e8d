package app.playback;

import A.VideoListRepository;

import U3.WatchRepository;

import android.content.Context;

import androidx.lifecycle.U_2;
import androidx.lifecycle.W_2;

public final class PlayerViewModelFactory implements W_2 {
    public final String query;
    public final String source;
    public final Context context;

    public PlayerViewModelFactory(Context context, String query, String source) {
        this.query = query;
        this.source = source;
        this.context = context;
    }

    @Override
    public final U_2 a(Class modelClass) {
        VideoListRepository repository = new VideoListRepository(3);
        WatchRepository instance = WatchRepository.Companion.getInstance(context);
        String query = this.query;
        String source = this.source;
        return new ShortVideoViewModel(query, source, repository, instance);
    }
}
