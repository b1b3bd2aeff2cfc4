/*
 * Draws a countdown as a ring that empties clockwise from twelve o'clock, and writes the remaining
 * time as mm:ss into an optional text view. reset sets the duration and the text view, then start
 * runs a linear animator from 1 to 0, or resumes a paused one. Each tick updates both the sweep
 * and the text. The ring is composed in an off-screen bitmap sized in onSizeChanged, so an inner
 * oval can be cleared out of a filled pie. When the animation ends the ring is refilled in grey;
 * unless it was stopped, sound and vibration follow the stored preferences.
 */
package com.telrivex.fantatracking.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.telrivex.fantatracking.App
import com.telrivex.fantatracking.R
import com.telrivex.fantatracking.activity.AstaActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimerView @JvmOverloads constructor(
    private val _context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(_context, attrs, defStyleAttr) {
    private var timeText: TextView? = null

    /**
     * Android measures angles clockwise from three o'clock, so 270 puts the start at the top.
     */
    private val startAngle = 270
    /**
     * Ring thickness as a fraction of view width: a 200 px wide view gives a 6 px ring.
     */
    private val strokeRatio = 0.03f

    /**
     * Degrees drawn, from 0 to 360; changed only through setSweepAngle, which takes a 0..1
     * fraction.
     */
    private var sweepAngle: Float = 0f

    private val arcPaint: Paint = Paint()
    private var color: Int = Color.RED
    /**
     * Drawing with CLEAR mode erases pixels in the bitmap to transparent, which punches the hole
     * in the pie.
     */
    private val clearPaint: Paint

    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private var arcBounds: RectF? = null
    private var innerBounds: RectF? = null

    private var animator: ValueAnimator? = null

    /**
     * Starts at 60 s; reset replaces it, and stop feeds it back into reset.
     */
    private var durationMillis: Long
    private val soundEnabled: Boolean
    private val vibrationEnabled: Boolean

    /**
     * Tells the end listener, which also runs on cancel, to skip sound and vibration.
     */
    private var cancelled: Boolean = false

    init {
        if(attrs != null) {
            val typedArray = _context.obtainStyledAttributes(attrs, R.styleable.TimerView)
            color = typedArray.getColor(R.styleable.TimerView_timerColor, color)
            typedArray.recycle()
        }

        // Read once here, so later changes to these preferences don't reach an existing view.
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context)
        soundEnabled = preferences.getBoolean("sound_enabled", false)
        vibrationEnabled = preferences.getBoolean("vibration_enabled", false)

        arcPaint.isAntiAlias = true
        arcPaint.color = color
        clearPaint = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        durationMillis = TimeUnit.SECONDS.toMillis(60)
        // Starts full, so the whole ring shows before start is called.
        setSweepAngle(1f)
    }

    private fun setSweepAngle(angle: Float) {
        // Fraction to degrees: 0.25 becomes 90.
        sweepAngle = 360 * angle
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A new bitmap is made only when the size really changes.
        if (w != oldw || h != oldh) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap!!.eraseColor(Color.TRANSPARENT)
            canvas = Canvas(bitmap!!)
        }
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    private fun updateBounds() {
        val strokeWidth = width * strokeRatio

        arcBounds = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )

        // Inset by the stroke width on every side; clearing this oval leaves a ring that thick.
        innerBounds = RectF(
            arcBounds!!.left + strokeWidth,
            arcBounds!!.top + strokeWidth,
            arcBounds!!.right - strokeWidth,
            arcBounds!!.bottom - strokeWidth
        )

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Wipes the whole bitmap each frame; otherwise an earlier, larger sweep would stay
        // visible.
        this.canvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (sweepAngle > 0) {
            // a pie slice with its centre cleared leaves a ring
            this.canvas!!.drawArc(arcBounds!!, startAngle.toFloat(), sweepAngle, true, arcPaint)
            this.canvas!!.drawOval(innerBounds!!, clearPaint)
        }
        // Relies on onSizeChanged having created the bitmap and bounds before the first draw.
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
    }

    fun pause() {
        if (animator != null && animator!!.isRunning) {
            // Cleared so that a later natural end still plays the alerts.
            cancelled = false
            animator!!.pause()
        }
    }

    fun reset(text: TextView?, durationSeconds: Int) {
        timeText = text
        // A non-positive duration falls back to 60 s. For example, 90 shows 01:30 (1 minute, 90 %
        // 60 = 30). The animator and the sweep are left untouched.
        durationMillis = TimeUnit.SECONDS.toMillis(if (durationSeconds > 0) durationSeconds.toLong() else 60)
        arcPaint.color = color
        timeText?.text = String.format(
            Locale.ITALY, "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(durationMillis),
            TimeUnit.MILLISECONDS.toSeconds(durationMillis) % 60
        )
    }

    fun start() {
        cancelled = false
        // A paused animator resumes with its remaining time. Otherwise any running one is stopped
        // and a fresh one starts at the full duration.
        if (animator == null || !animator!!.isPaused) {
            stop()
            arcPaint.color = color
            animator = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = durationMillis
                interpolator = LinearInterpolator()
                addUpdateListener { animation: ValueAnimator ->
                    onAnimationTick(
                        this@TimerView,
                        animation
                    )
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Runs both on a natural finish and when cancel is called.
                        setSweepAngle(1.0f)
                        arcPaint.color = ContextCompat.getColor(_context, R.color.grey6)
                        val currentActivity = App.instance.currentActivity
                        if (currentActivity is AstaActivity) {
                            currentActivity.animateControls(false)
                        }
                        if(!cancelled) {
                            if (soundEnabled) {
                                val notification =
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                val ringtone = RingtoneManager.getRingtone(_context, notification)
                                ringtone?.play()
                            }
                            if (vibrationEnabled) {
                                val vibrator = _context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                // VibrationEffect needs API 26, so older devices use the plain
                                // millisecond overload.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                                } else {
                                    vibrator.vibrate(500)
                                }
                            }
                        }
                    }
                })
            }
            animator!!.start()
        } else {
            animator!!.resume()
        }
    }

    fun stop() {
        if (animator != null && animator!!.isRunning) {
            // Set before cancel, because cancel triggers the end listener, and that check must
            // already see it.
            cancelled = true
            animator!!.cancel()
            animator = null
            // Cancel has just run the end listener, which painted the ring grey. This restores the
            // normal colour, so only a natural finish leaves the ring grey.
            arcPaint.color = color
            setSweepAngle(1.0f)
            // Converts the duration back to seconds so the text shows the full time again.
            reset(timeText, TimeUnit.MILLISECONDS.toSeconds(durationMillis).toInt())
        }
    }

    companion object {
        /**
         * Adds 1000 ms before cutting the time to whole seconds. With a 60 s duration and 59 500
         * ms played, 60000 − 59500 + 1000 = 1500 ms, which shows as 00:01.
         */
        private fun onAnimationTick(timer: TimerView, animation: ValueAnimator) {
            timer.setSweepAngle(animation.animatedValue as Float)
            timer.timeText?.text = String.format(
                Locale.ITALY, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timer.durationMillis - timer.animator!!.currentPlayTime + 1000L),
                TimeUnit.MILLISECONDS.toSeconds(timer.durationMillis - timer.animator!!.currentPlayTime + 1000L) % 60
            )
        }
    }
}
