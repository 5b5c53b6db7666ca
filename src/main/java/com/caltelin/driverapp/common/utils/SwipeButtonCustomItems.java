/*
 * Holds everything a SwipeButton needs and is subclassed to supply the confirm action. Each setter
 * returns the same object, so a caller can chain the settings and then pass the result to
 * SwipeButton.setSwipeButtonCustomItems. The package-private getters are read only by SwipeButton
 * while it draws and handles touches. Colour fields left unset read as 0.
 */
package com.caltelin.driverapp.common.utils;

import android.graphics.drawable.Drawable;

/** The look of a {@link SwipeButton} and what a completed swipe does. */
public abstract class SwipeButtonCustomItems {
    private Drawable background;
    private Drawable postConfirmationDrawable;
    private int gradientColor1;
    private int gradientColor2;
    /**
     * A percentage of the swiped distance, not of the view width; values above 100 stretch the
     * gradient past the drag.
     */
    private int gradientColor2Width;
    private int gradientColor3;

    /**
     * Called by SwipeButton on the UI thread when a release lands far enough to the right, after
     * the post-confirmation background has been applied.
     */
    public abstract void onSwipeConfirm();

    public SwipeButtonCustomItems setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public SwipeButtonCustomItems setPostConfirmationDrawable(Drawable postConfirmationDrawable) {
        this.postConfirmationDrawable = postConfirmationDrawable;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor1(int gradientColor1) {
        this.gradientColor1 = gradientColor1;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2(int gradientColor2) {
        this.gradientColor2 = gradientColor2;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor2Width(int gradientColor2Width) {
        this.gradientColor2Width = gradientColor2Width;
        return this;
    }

    public SwipeButtonCustomItems setGradientColor3(int gradientColor3) {
        this.gradientColor3 = gradientColor3;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getPostConfirmationDrawable() {
        return postConfirmationDrawable;
    }

    /** The swipe's progress colours: the first two across the given percentage, the third beyond it. */
    int[] getGradientColors() {
        // A new array on every call, in the fixed order first, second, third, which SwipeButton
        // indexes as 0, 1 and 2.
        return new int[]{gradientColor1, gradientColor2, gradientColor3};
    }

    int getGradientColor2Width() {
        return gradientColor2Width;
    }
}
