/*
 * Disposal handler that saves playback progress through the view model when it is torn down. The
 * save happens only if the title state holds a non-empty string and the duration state is
 * positive. It then passes the title, the position held in server and the duration.
 */
package app.playback;

import X.DisposableEffectResult;
import X.MutableLongState;
import X.MutableStateHolder;

public final class SavePositionEffect implements DisposableEffectResult {
    public final ShortVideoViewModel viewModel;
    public final MutableStateHolder context;
    public final MutableLongState durationState;
    public final MutableLongState server;

    /**
     * Constructor arguments map in order to viewModel, context (the title), durationState and
     * server (the position).
     */
    public SavePositionEffect(ShortVideoViewModel obj, MutableStateHolder timeProvider, MutableLongState headers, MutableLongState url) {
        this.viewModel = obj;
        this.context = timeProvider;
        this.durationState = headers;
        this.server = url;
    }

    @Override
    public final void dispose() {
        MutableStateHolder titleState = this.context;
        // An empty title skips the save. The title value must be a non-null String, or length()
        // cannot be called.
        if (!(((String)titleState.getValue()).length() <= 0)) {
            MutableLongState durationSource = this.durationState;
            // A duration of 0 skips the save. For example, title "ep1" with position 30000 and
            // duration 0 saves nothing.
            if (durationSource.getValue() > 0) {
                String value = (String)titleState.getValue();
                // Values are read only at dispose time, so the latest position and duration are
                // the ones saved.
                long position = this.server.getValue();
                long duration = durationSource.getValue();
                this.viewModel.savePlaybackProgress(value, position, duration);
            }
        }
    }
}
