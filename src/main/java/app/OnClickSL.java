/*
 * Callback with two handlers, each given the DateFeedRecyclerVO item concerned.
 */
package app;

import app.utils.DateFeedRecyclerVO;

public interface OnClickSL {
    void onClickSlNew(DateFeedRecyclerVO mDateFeedRecyclerVO);
    void onClickTryFreeMembership(DateFeedRecyclerVO mDateFeedRecyclerVO);
}
