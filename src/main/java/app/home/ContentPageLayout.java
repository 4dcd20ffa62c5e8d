/*
 * Holds twenty-five values for one page of home content. When invoked with a composer and a
 * changed-flags value, it either skips or passes a HomeContentBody built from those values to
 * androidx.compose.foundation.layout.k_2.a. The constructor only stores its arguments. invoke
 * reads every field and forwards each one unchanged, in constructor order, to a new
 * HomeContentBody on every call that is not skipped. No field changes after construction, so
 * repeated invocations hand over the same values.
 */
package app.home;

import java.util.List;

import X.I0_2;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.layout.y0_2;

import s0.C_2;

import v4.M_2;

public final class ContentPageLayout implements Q4.p_2 {
  public final j1.c_2 density;
  public final C_2 focusRequester;
  public final I0_2 focusedItemState;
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
  public final int page;
  public final List rows;
  public final Q4.l_2 onRowClick, onRowFocused;
  public final k0.w_2 selections;
  public final Q4.l_2 onSelectionChange;
  public final Q4.a_2 onBack;
  public final I0_2 loadedState;

  /**
   * Keep this parameter order in step with HomeContentBody's constructor. invoke passes the fields
   * positionally, so adding or reordering a value means changing both in the same position.
   */
  public ContentPageLayout(j1.c_2 density, C_2 focusRequester, I0_2 focusedItemState, String title, String subtitle, List tags, String posterUrl, Q4.l_2 onPlay, C_2 playFocusRequester, C_2 detailFocusRequester, List episodes, C_2 episodeFocusRequester, C_2 rowFocusRequester, C_2 bannerFocusRequester, SnapshotLock snapshotLock, Q4.l_2 onEpisodeClick, Q4.a_2 onDetailClick, int page, List rows, Q4.l_2 onRowClick, Q4.l_2 onRowFocused, k0.w_2 selections, Q4.l_2 onSelectionChange, Q4.a_2 onBack, I0_2 loadedState) {
    this.density = density; this.focusRequester = focusRequester; this.focusedItemState = focusedItemState; this.title = title; this.subtitle = subtitle; this.tags = tags; this.posterUrl = posterUrl; this.onPlay = onPlay; this.playFocusRequester = playFocusRequester; this.detailFocusRequester = detailFocusRequester; this.episodes = episodes; this.episodeFocusRequester = episodeFocusRequester; this.rowFocusRequester = rowFocusRequester; this.bannerFocusRequester = bannerFocusRequester; this.snapshotLock = snapshotLock; this.onEpisodeClick = onEpisodeClick; this.onDetailClick = onDetailClick; this.page = page; this.rows = rows; this.onRowClick = onRowClick; this.onRowFocused = onRowFocused; this.selections = selections; this.onSelectionChange = onSelectionChange; this.onBack = onBack; this.loadedState = loadedState;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // A composerArg that is not an X.v_2 throws ClassCastException here, before either branch
    // runs.
    X.v_2 composer = (X.v_2) composerArg;
    // Nothing changed and the composer may skip: jump to the end of the group.
    if ((((Number) changedArg).intValue() & 3) == 2 && composer.s()) {
      // This is reached only when both tests pass. A changedArg of 6 gives 6 & 3 = 2 and then
      // depends on composer.s(). A changedArg of 3 gives 3 and goes straight to the else branch,
      // as does any value whose low two bits differ from 2.
      composer.u();
    } else {
      H_2 modifier = y0_2.c;
      // The HomeContentBody is wrapped by g0.f_2.c with a fixed key and the composer. It is then
      // passed to k_2.a together with modifier, null, false, the composer and the constant 3078.
      androidx.compose.foundation.layout.k_2.a(modifier, null, false,
          g0.f_2.c(-1689547018,
              new HomeContentBody(this.density, this.focusRequester, this.focusedItemState, this.title, this.subtitle, this.tags, this.posterUrl, this.onPlay, this.playFocusRequester, this.detailFocusRequester, this.episodes, this.episodeFocusRequester, this.rowFocusRequester, this.bannerFocusRequester, this.snapshotLock, this.onEpisodeClick, this.onDetailClick, this.page, this.rows, this.onRowClick, this.onRowFocused, this.selections, this.onSelectionChange, this.onBack, this.loadedState), composer), composer, 3078);
    }
    // Both branches return M_2.a, so the caller gets the same result whether or not content was
    // produced.
    return M_2.a;
  }
}
