/*
 * Decides what the player loads once the item has a play URL: a pre-roll ad or the item itself.
 * The constructor captures the player and the shared state holders. create copies them with a new
 * continuation, and invoke runs invokeSuspend once and returns M_2.a. invokeSuspend does all the
 * work without suspending. Ad settings are read from the static AdMediaCache.manifestAds, and the
 * item's URL is kept in urlState whenever an ad is picked.
 */
package app.player;

import X.G0_2;
import X.I0_2;
import X.e2_2;

import ads.preload.AdMediaCache;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.velbevo.tvbox.data.dto.ManifestAds;
import com.velbevo.tvbox.data.dto.VideoAd;

import v4.M_2;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class AdPlaybackCoroutine extends E4.k_2 implements Q4.p_2 {
    public final ExoPlayer player;
    public final I0_2 itemState;
    public final I0_2 adsState;
    public final I0_2 selectedAd;
    public final G0_2 adCounter;
    public final I0_2 urlState;

    public AdPlaybackCoroutine(ExoPlayer player, I0_2 itemState, I0_2 adsState, I0_2 selectedAd, G0_2 adCounter, I0_2 urlState, C4.d_2 continuation) {
        super(2, continuation);
        this.player = player;
        this.itemState = itemState;
        this.adsState = adsState;
        this.selectedAd = selectedAd;
        this.adCounter = adCounter;
        this.urlState = urlState;
    }

    @Override
    public final C4.d_2 create(Object obj, C4.d_2 continuation) {
        return new AdPlaybackCoroutine(this.player, this.itemState, this.adsState, this.selectedAd, this.adCounter, this.urlState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdPlaybackCoroutine AdPlaybackCoroutine = (AdPlaybackCoroutine) create((CoroutineScope) obj, (C4.d_2) obj2);
        M_2 unit = M_2.a;
        AdPlaybackCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D4.a_2 suspended = D4.a_2.COROUTINE_SUSPENDED;
        y3.b_2.w(obj);
        List menuItems = PlayerScreenKt.menuItems;
        e2_2 itemState = this.itemState;
        boolean urlBlank = kotlin.text.k_2.c0(((PlayerUiState) itemState.getValue()).playUrl);
        M_2 unit = M_2.a;
        // When kotlin.text.k_2.c0 reports true for the item's playUrl, the method returns at once:
        // nothing is loaded and adsState keeps its value.
        if (urlBlank) {
            return unit;
        }
        // Past the URL check, the ad flag is reset through PlayerScreenKt.setFlag before either
        // branch loads media.
        PlayerScreenKt.setFlag(this.adsState, false);
        ManifestAds manifestAds1 = AdMediaCache.manifestAds;
        ManifestAds manifestAds2 = AdMediaCache.manifestAds;
        int enabledFlag;
        // A null manifest counts as disabled, as does getEnabled() returning false; only
        // enabledFlag 1 lets the ad branch run.
        if (manifestAds2 != null) {
            boolean enabled = manifestAds2.getEnabled();
            enabledFlag = 1;
            if (!enabled) {
                enabledFlag = 0;
            }
        } else {
            enabledFlag = 0;
        }
        Player player = this.player;
        if (enabledFlag != 0) {
            ManifestAds manifestAds3 = AdMediaCache.manifestAds;
            VideoAd ad = null;
            List<VideoAd> videoAds;
            if (manifestAds3 != null) {
                videoAds = manifestAds3.getVideoAds();
            } else {
                videoAds = null;
            }
            List emptyList = kotlin.collections.z_2.c;
            // A null video-ad list is replaced by kotlin.collections.z_2.c, so isEmpty() is never
            // called on null.
            if (!(videoAds == null ? emptyList : videoAds).isEmpty()) {
                ManifestAds manifestAds4 = AdMediaCache.manifestAds;
                // A missing manifest gives a chance of 0.
                int prerollChance = manifestAds4 != null ? manifestAds4.getPrerollChance() : 0;
                U4.d_2 random = U4.e_2.c;
                random.getClass();
                // For example, with prerollChance 30, a draw of 12 from U4.e_2.e.b(100) goes on to
                // pick an ad, while a draw of 30 or more falls through to the item.
                if (U4.e_2.e.b(100) < prerollChance) {
                    ManifestAds manifestAds5 = AdMediaCache.manifestAds;
                    List<VideoAd> videoAds1;
                    if (manifestAds5 != null) {
                        videoAds1 = manifestAds5.getVideoAds();
                    } else {
                        videoAds1 = null;
                    }
                    // The list is fetched again with the same null fallback, and q_2.w0 only gets
                    // it when it is non-empty; otherwise ad stays null.
                    Collection collection = (Collection) (videoAds1 != null ? videoAds1 : emptyList);
                    if (!collection.isEmpty()) {
                        ad = (VideoAd) kotlin.collections.q_2.w0((Collection) (List) collection, random);
                    }
                    // With an ad chosen, it is stored and adCounter is reset via k(0). The item's
                    // playUrl goes into urlState, and the ad's URL, as resolved by
                    // AdMediaCache.resolveCachedUrl, is loaded in place of the item.
                    if (ad != null) {
                        this.selectedAd.setValue(ad);
                        this.adCounter.k(0);
                        String playUrl = ((PlayerUiState) itemState.getValue()).playUrl;
                        this.urlState.setValue(playUrl);
                        player.setMediaItem(MediaItem.fromUri(AdMediaCache.resolveCachedUrl(ad.getVideoUrl())));
                        player.prepare();
                        return unit;
                    }
                }
            }
        }
        // Reached when ads are off or absent, the draw fails, or no ad was picked; the item's
        // playUrl is loaded directly.
        player.setMediaItem(MediaItem.fromUri(((PlayerUiState) itemState.getValue()).playUrl));
        player.prepare();
        return unit;
    }
}
