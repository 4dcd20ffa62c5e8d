/*
 * Adapts a stored target and payload to several callback interfaces at once; the meaning of both
 * depends on the method and on kind. isFinished drives a prefetch task against a running time
 * average. create builds track info lists for the track selector. e builds a named value from a
 * Context fetched out of a components container. The two invoke methods forward analytics events
 * to a listener. Each method casts target and payload to its own types, so an instance only works
 * through the interface its constructor values fit.
 */
package app.animation.disappearing;

import app.input.Schedulable;

import runtime.FinishableTask;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

public final class ListenerAdapter implements FinishableTask, Schedulable, com.google.firebase.components.f_2, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory {
    public final int kind;
    public final Object payload;
    public final Object target;

    public ListenerAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public boolean isFinished() {
        // Once the task reports finished, later calls return the stored flag without preparing
        // again.
        PrefetchTask state = (PrefetchTask) this.target;
        if (!state.finished) {
            // Prepares the task and folds the duration it took into the running average held by
            // the payload. The task is marked finished when it no longer needs more time than that
            // average plus the margin.
            state.prepare();
            long duration = state.lastDuration;
            TimeAverage timing = (TimeAverage) this.payload;
            long next = timing.average = TimeAverage.update(duration, timing.average);
            state.finished = !state.needsMoreTime(state.request, next + timing.margin);
        }
        return state.finished;
    }

    @Override
    public List create(int index, TrackGroup group, int[] overrides) {
        // Kind 14 treats payload as an int array; any other kind treats it as a String.
        switch (kind) {
            case 14: return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) target, (int[]) payload, index, group, overrides);
            default: return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) target, (String) payload, index, group, overrides);
        }
    }

    @Override
    public Object e(com.google.firebase.components.v_2 container) {
        // Looks up the Context in the container, reads a string from it through the payload, and
        // pairs that string with the target string.
        Context context = (Context) container.a(Context.class);
        String name = ((media.ContextStringSource) payload).read(context);
        return new media.NamedValue((String) target, name);
    }

    @Override
    public void invoke(Object listenerObject) {
        int kind = this.kind;
        AnalyticsListener listener = (AnalyticsListener) listenerObject;
        // Kinds 3, 4 and 6 to 12 each forward one event type with its event time. Kind 5 and every
        // other value fall to the default, which forwards track selection parameters.
        switch (kind) {
            case 3: DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) target, (PlaybackParameters) payload, listener); return;
            case 4: DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) target, (Player.Commands) payload, listener); return;
            case 6: DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) target, (AudioAttributes) payload, listener); return;
            case 7: DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) target, (Metadata) payload, listener); return;
            case 8: DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) target, (Tracks) payload, listener); return;
            case 9: DefaultAnalyticsCollector.L((AnalyticsListener.EventTime) target, (List) payload, listener); return;
            case 10: DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) target, (DeviceInfo) payload, listener); return;
            case 11: DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) target, (VideoSize) payload, listener); return;
            case 12: DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) target, (CueGroup) payload, listener); return;
            default: DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) target, (TrackSelectionParameters) payload, listener); return;
        }
    }

    @Override
    public void invoke(Object listenerObject, FlagSet set) {
        AnalyticsListener listener = (AnalyticsListener) listenerObject;
        // Forwards the flag set passed to this iteration-finished callback together with the
        // player.
        DefaultAnalyticsCollector.z((DefaultAnalyticsCollector) target, (Player) payload, listener, set);
    }
}
