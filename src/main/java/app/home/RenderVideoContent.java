/*
 * Captures the arguments of one HomeScreenKt.FeaturedBanner call plus two changed-flag words.
 * Those arguments are the UI state, the VideoItem, a progress value, text, tags, poster URL,
 * callbacks, five focus requesters and the snapshot lock. invoke repeats that call with the given
 * composer, passing the stored values in constructor order and then two flag values derived from
 * the stored words. No field changes after construction, so every invocation makes the same call
 * apart from the composer.
 */
package app.home;

import java.util.List;

import com.velbevo.tvbox.data.dto.VideoItem;

import s0.C_2;

import v4.M_2;

public final class RenderVideoContent implements Q4.p_2 {
  public final HomeUiState uiState;
  public final VideoItem video;
  /**
   * Passed through as given; nothing in this class checks its range.
   */
  public final float progress;
  public final String title, subtitle;
  public final List tags;
  public final String posterUrl;
  public final Q4.l_2 onPlay;
  public final C_2 playFocusRequester, detailFocusRequester;
  public final List episodes;
  public final C_2 episodeFocusRequester, rowFocusRequester, bannerFocusRequester;
  public final SnapshotLock snapshotLock;
  public final Q4.l_2 onEpisodeClick;
  public final Q4.a_2 onDetailClick;
  public final int changedFlags, extraChangedFlags;

  public RenderVideoContent(HomeUiState uiState, VideoItem video, float progress, String title, String subtitle, List tags, String posterUrl, Q4.l_2 onPlay, C_2 playFocusRequester, C_2 detailFocusRequester, List episodes, C_2 episodeFocusRequester, C_2 rowFocusRequester, C_2 bannerFocusRequester, SnapshotLock snapshotLock, Q4.l_2 onEpisodeClick, Q4.a_2 onDetailClick, int changedFlags, int extraChangedFlags) {
    this.uiState = uiState; this.video = video; this.progress = progress; this.title = title; this.subtitle = subtitle; this.tags = tags; this.posterUrl = posterUrl; this.onPlay = onPlay; this.playFocusRequester = playFocusRequester; this.detailFocusRequester = detailFocusRequester; this.episodes = episodes; this.episodeFocusRequester = episodeFocusRequester; this.rowFocusRequester = rowFocusRequester; this.bannerFocusRequester = bannerFocusRequester; this.snapshotLock = snapshotLock; this.onEpisodeClick = onEpisodeClick; this.onDetailClick = onDetailClick; this.changedFlags = changedFlags; this.extraChangedFlags = extraChangedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // A composerArg that is not an X.v_2 throws ClassCastException here. A null changedArg throws
    // NullPointerException on the unboxing line below.
    X.v_2 composer = (X.v_2) composerArg;
    ((Integer) changedArg).intValue();
    // changedFlags has bit 0 set before X.m_2.A, so 6 becomes 7. extraChangedFlags is converted
    // unchanged, and the changed value passed to invoke otherwise has no effect.
    int mask = X.m_2.A(this.changedFlags | 1);
    int bits = X.m_2.A(this.extraChangedFlags);
    HomeScreenKt.FeaturedBanner(this.uiState, this.video, this.progress, this.title, this.subtitle, this.tags, this.posterUrl, this.onPlay, this.playFocusRequester, this.detailFocusRequester, this.episodes, this.episodeFocusRequester, this.rowFocusRequester, this.bannerFocusRequester, this.snapshotLock, this.onEpisodeClick, this.onDetailClick, composer, mask, bits);
    return M_2.a;
  }
}
