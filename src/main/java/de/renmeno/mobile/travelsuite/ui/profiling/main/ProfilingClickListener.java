/*
 * Routes clicks from several views to static handlers on ProfilingActivity, choosing one by the id
 * given at construction: 0 close, 1 return, 2 overview, 3 like.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main;

import android.view.View;

public final class ProfilingClickListener implements View.OnClickListener {
  public final int id;
  public final ProfilingActivity activity;

  public ProfilingClickListener(ProfilingActivity profilingActivity, int id) {
    this.id = id;
    this.activity = profilingActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        ProfilingActivity.onCloseClicked(this.activity, view);
        break;
      case 1:
        ProfilingActivity.onReturnClicked(this.activity, view);
        break;
      case 2:
        ProfilingActivity.onOverviewClicked(this.activity, view);
        break;
      case 3:
        ProfilingActivity.onLikeClicked(this.activity, view);
        break;
      // Any other id, for example 4 or -1, falls through to the dislike handler.
      default:
        ProfilingActivity.onDislikeClicked(this.activity, view);
        break;
    }
  }
}
