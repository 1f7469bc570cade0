package app.utils;

import android.view.View;

import java.util.ArrayList;

/**
 * Callbacks for superlike clicks, video and no-video taps (one variant takes a BuzzModel list with
 * a position), recording and media deletion.
 */
public  interface OnSuperlikeListener {
  void onClickOnSuperlike(Object dateFeedRecyclerVO);
  void onNoVideoClickNew(DateFeedRecyclerVO dateFeedRecyclerVO);
  void onNoVideoClickBuzz(ArrayList<BuzzModel> buzzModelArrayList, int position);
  void onVideoClick(DateFeedRecyclerVO dateFeedRecyclerVO);
  void onRecordVideo(View view);
  void onDeleteMedia(View view);
}
