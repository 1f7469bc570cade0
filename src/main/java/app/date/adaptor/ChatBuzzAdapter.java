package app.date.adaptor;

import app.utils.DateFeedRecyclerVO;

/**
 * Chat-buzz list; keeps the card whose random video is played, for RandomVideoCountPlayActivity
 * (extra "isFrom" = "ChatBuzzAdapter").
 */
public class ChatBuzzAdapter {

    public static DateFeedRecyclerVO mDateFeedRecyclerVO;
}
