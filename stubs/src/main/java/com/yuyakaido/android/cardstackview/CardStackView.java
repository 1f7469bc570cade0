// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview): not served here; only what the app calls.
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's cards from the top index on as a stack, the top card in front. swipe plays
 * the given animation on the top card, then takes the card off the stack and tells the listener.
 * Cards are moved by swipe only; dragging is not followed.
 */
public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardSwiped(SwipeDirection direction);
    }

    private static final int VISIBLE_COUNT = 3;

    private Adapter adapter;
    private int topIndex;
    private CardEventListener cardEventListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };

    public CardStackView(Context context) {
        super(context);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        topIndex = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        showCards();
    }

    public void setCardEventListener(CardEventListener cardEventListener) {
        this.cardEventListener = cardEventListener;
    }

    /** The front card, or null when the stack is empty. */
    public View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void swipe(final SwipeDirection direction, AnimatorSet animatorSet) {
        if (getTopView() == null) {
            return;
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topIndex++;
                showCards();
                if (cardEventListener != null) {
                    cardEventListener.onCardSwiped(direction);
                }
            }
        });
        animatorSet.start();
    }

    private void showCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int end = Math.min(topIndex + VISIBLE_COUNT, adapter.getCount());
        for (int position = end - 1; position >= topIndex; position--) {
            addView(adapter.getView(position, null, this));
        }
    }
}
