// Stand-in for the loading-indicator library's Indicator (com.wang.avi), which is not served: the shape that an
// AVLoadingIndicatorView draws, at a given moment of its loop.
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Not a Drawable, unlike the library's Indicator.
 */
public abstract class Indicator {
    /** Draws the indicator in a width x height box; {@code phase} runs from 0 to 1 over one loop. */
    public abstract void draw(Canvas canvas, Paint paint, float width, float height, float phase);
}
