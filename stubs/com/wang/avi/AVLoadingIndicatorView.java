// Stand-in for the loading-indicator library's AVLoadingIndicatorView (com.wang.avi), which is not served: a plain
// View that draws its Indicator in the given colour, looping once a second while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallPulseIndicator;

public class AVLoadingIndicatorView extends View {
    private static final long LOOP_MILLIS = 1000L;
    private Indicator indicator = new BallPulseIndicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // Layout attributes like indicatorName and indicatorColor are ignored here; the library
        // reads them.
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        // Shown at once here; the library's show() waits a short delay first.
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) return;
        float phase = (SystemClock.uptimeMillis() % LOOP_MILLIS) / (float) LOOP_MILLIS;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas, paint, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), phase);
        canvas.restore();
        if (getVisibility() == VISIBLE) postInvalidateDelayed(50);
    }
}
