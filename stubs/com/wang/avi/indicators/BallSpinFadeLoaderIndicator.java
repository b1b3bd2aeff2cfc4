// Stand-in for the loading-indicator library's BallSpinFadeLoaderIndicator (com.wang.avi.indicators), which is not
// served: eight balls on a circle whose brightness runs round it.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

public class BallSpinFadeLoaderIndicator extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint, float width, float height, float phase) {
        float size = Math.min(width, height), r = size / 10f, ring = size / 2f - r;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 8; i++) {
            double a = 2 * Math.PI * i / 8;
            float fade = ((i / 8f - phase) % 1f + 1f) % 1f;
            // Only brightness changes here; the library's balls also shrink and grow.
            paint.setAlpha((int) (alpha * (0.3f + 0.7f * fade)));
            canvas.drawCircle(width / 2f + (float) Math.cos(a) * ring, height / 2f + (float) Math.sin(a) * ring, r, paint);
        }
        paint.setAlpha(alpha);
    }
}
