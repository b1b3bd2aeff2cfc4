// Stand-in for the loading-indicator library's BallPulseIndicator (com.wang.avi.indicators), which is not served:
// three balls in a row that grow and shrink one after the other.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

public class BallPulseIndicator extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint, float width, float height, float phase) {
        float r = Math.min(width / 6f, height / 2f) * 0.8f;
        for (int i = 0; i < 3; i++) {
            // Scale runs 0.5 to 1 here; the library's balls shrink to 0.3.
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.cos(Math.PI * (phase + i / 3f)));
            canvas.drawCircle(width / 2f + (i - 1) * width / 3f, height / 2f, r * scale, paint);
        }
    }
}
