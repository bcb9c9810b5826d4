/*
 * Refresh swipe directions, each tied to an int code so a stored integer can be mapped back.
 */
package com.torrilin.job.app.swiprefresh;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Linear scan over values(); an unknown code such as 5 falls back to BOTH and does not throw.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
