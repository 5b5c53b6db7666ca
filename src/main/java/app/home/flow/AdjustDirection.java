/*
 * Names the two directions an adjustment can take, upward or downward.
 */
package app.home.flow;

public enum AdjustDirection {
    INCREASE,
    DECREASE;
}
