package com.torrilin.job.app.swiprefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one scrolling child. A pull down while the child is at its top reports
 * TOP, and a pull up while it is at its bottom reports BOTTOM, as the direction allows, once the
 * pull is longer than PULL_DP and let go. A bar in the scheme colours grows with the pull at that
 * edge and stays there until setRefreshing(false); no pull starts while it shows.
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private static final int PULL_DP = 64;
    private static final int BAR_DP = 4;

    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.BOTH;
    private OnRefreshListener listener;
    private int[] colors = {Color.GRAY};
    private final Paint paint = new Paint();
    private final int touchSlop;
    private final float density;
    private float downY;
    // Signed length of the pull under way: positive down, negative up, 0 when there is none.
    private float pull;
    private boolean refreshing;
    private SwipyRefreshLayoutDirection edge = SwipyRefreshLayoutDirection.TOP;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    /**
     * The edge that a pull of dy pixels would refresh, or null when the direction or the child's
     * scroll position does not allow it.
     */
    private SwipyRefreshLayoutDirection edgeOf(float dy) {
        View child = getChildAt(0);
        if (dy > touchSlop && direction != SwipyRefreshLayoutDirection.BOTTOM && !child.canScrollVertically(-1)) {
            return SwipyRefreshLayoutDirection.TOP;
        }
        if (dy < -touchSlop && direction != SwipyRefreshLayoutDirection.TOP && !child.canScrollVertically(1)) {
            return SwipyRefreshLayoutDirection.BOTTOM;
        }
        return null;
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeOf(ev.getY() - downY) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                pull = ev.getY() - downY;
                break;
            case MotionEvent.ACTION_UP:
                pull = ev.getY() - downY;
                SwipyRefreshLayoutDirection pulled = edgeOf(pull);
                if (pulled != null && Math.abs(pull) > PULL_DP * density) {
                    edge = pulled;
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(pulled);
                    }
                }
                pull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SwipyRefreshLayoutDirection shown = refreshing ? edge : edgeOf(pull);
        if (shown == null) {
            return;
        }
        float width = refreshing ? getWidth() : getWidth() * Math.min(1f, Math.abs(pull) / (PULL_DP * density));
        float top = shown == SwipyRefreshLayoutDirection.TOP ? 0 : getHeight() - BAR_DP * density;
        float left = (getWidth() - width) / 2;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(left + width * i / colors.length, top,
                    left + width * (i + 1) / colors.length, top + BAR_DP * density, paint);
        }
    }
}
