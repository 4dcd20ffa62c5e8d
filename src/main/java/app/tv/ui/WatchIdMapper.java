/*
 * Turns a list index into a key for the element at that index, with $kind deciding which element
 * type is expected and how the key is built. Kinds 0, 2 and 3 return a single id or slug, and
 * kinds 4 and 5 join a video slug and an episode slug with a hyphen. Kind 1 builds keys for a mix
 * of video and ad entries, and any other kind returns a video slug when it finds a watch or
 * watch-later entry. In kinds 0 to 5, an element of the wrong type throws ClassCastException.
 */
package app.tv.ui;

import app.cache.DownloadEntry;
import app.model.Episode;
import com.velbevo.tvbox.data.dto.VideoItem;
import com.velbevo.tvbox.data.local.WatchEntry;
import com.velbevo.tvbox.data.local.WatchLaterEntry;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class WatchIdMapper implements Function1<Integer, Object> {
    public final int $kind;
    public final List $items;

    public WatchIdMapper(List items, int kind) {
        this.$kind = kind;
        this.$items = items;
    }

    @Override
    public final Object invoke(Integer obj) {
        int kind = this.$kind;
        // A null index makes the int unboxing in any branch throw NullPointerException.
        Integer index = (Integer) obj;
        // Returned unchanged when the default branch finds no known entry type.
        Object fallback = index;
        switch (kind) {
            case 0:
                {
                    int intValue = index;
                    return ((Episode) this.$items.get(intValue)).getEpisodeSlug();
                }
            case 1:
                {
                    int intValue = index;
                    FeedEntry entry = (FeedEntry) this.$items.get(intValue);
                    Object key;
                    // A video entry uses the video id alone. An ad gets "ad-", the poster ad id, a
                    // hyphen and the slot index, so id 12 in slot 3 gives ad-12-3, which keeps two
                    // slots of the same ad apart.
                    if (entry instanceof VideoEntry) {
                        key = ((VideoEntry) entry).getVideo().getId();
                    } else {
                        if (!(entry instanceof AdItem)) {
                            // Thrown for any FeedEntry that is neither a VideoEntry nor an AdItem.
                            throw new NoWhenBranchMatchedException();
                        }
                        AdItem adItem = (AdItem) entry;
                        key = new StringBuilder("ad-").append(adItem.getPosterAd().getId()).append("-").append(adItem.getSlotIndex()).toString();
                    }
                    return key;
                }
            case 2:
                {
                    int intValue = index;
                    return ((VideoItem) this.$items.get(intValue)).getId();
                }
            case 3:
                {
                    int intValue = index;
                    return ((VideoItem) this.$items.get(intValue)).getId();
                }
            case 4:
                {
                    int intValue = index;
                    List items = this.$items;
                    // A WatchEntry with video slug show and episode slug ep1 yields show-ep1.
                    return ((WatchEntry) items.get(intValue))
                            .getVideoSlug() + "-" + ((WatchEntry) items.get(intValue)).getEpisodeSlug();
                }
            case 5:
                {
                    int intValue = index;
                    List items = this.$items;
                    return ((DownloadEntry) items.get(intValue))
                            .getVideoSlug() + "-" + ((DownloadEntry) items.get(intValue)).getEpisodeSlug();
                }
            default:
                {
                    int intValue = index;
                    Object item = this.$items.get(intValue);
                    if (item instanceof WatchEntry) {
                        fallback = ((WatchEntry) item).getVideoSlug();
                    } else if (item instanceof WatchLaterEntry) {
                        fallback = ((WatchLaterEntry) item).getVideoSlug();
                    }
                    return fallback;
                }
        }
    }
}
