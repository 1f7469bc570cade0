/*
 * Callback handing over a list of DateFeedRecyclerVO items through onDateArrives.
 */
package app;

import app.utils.DateFeedRecyclerVO;

import java.util.ArrayList;

public interface OnListDateGetSuccessfully {
    void onDateArrives(ArrayList<DateFeedRecyclerVO> listDateFeed);
}
