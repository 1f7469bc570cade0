/*
 * Callback handing over a list of DailyMessageVO objects through onDateArrives.
 */
package app;

import java.util.ArrayList;

public interface OnDailyMessageGetSuccessfully {
    void onDateArrives(ArrayList<DailyMessageVO> mArrrayDailyMessageVO);
}
