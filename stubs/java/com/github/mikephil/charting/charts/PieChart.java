/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), which no registry we can reach
 * serves: a plain View that keeps the data and settings the app gives it, draws the slices as a ring
 * (hole radius in percent of the chart radius) with optional entry labels, and on a tap, when touch and
 * per-tap highlight are on, tells the OnChartValueSelectedListener which slice was hit.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float dragDecelerationFrictionCoef = .9f;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    /**
     * Never drawn in this stub, whereas MPAndroidChart paints a translucent circle of this radius
     * around the hole.
     */
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    /**
     * Only stored: in MPAndroidChart, dragging spins the pie while rotation is on, and the
     * friction coefficient slows it down afterwards; this stub never rotates on touch and reads
     * neither value.
     */
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    /** Share of each slice drawn so far, 0..1, run up by animateY. */
    private float phase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Grows the slices from nothing; EaseInOutQuad, the one option the app uses, is an accelerate-decelerate curve. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * (drawEntryLabels ? 0.35f : 0.45f);
    }

    private float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry entry : entries) total += entry.getY();
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total(entries);
        if (total <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float inner = r * holeRadius / 100f, ring = (r + inner) / 2f;
        RectF oval = new RectF(cx - ring, cy - ring, cx + ring, cy + ring);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f * phase;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r - inner);
            paint.setColor(set.getColor(i));
            // The slice space is taken off each sweep as degrees, while MPAndroidChart treats
            // setSliceSpace as a gap in dp between neighbouring slices.
            canvas.drawArc(oval, angle, Math.max(0, sweep - set.getSliceSpace()), false, paint);
            // Only the entry label is drawn here; MPAndroidChart also draws each slice's value by
            // default, and the value text colour kept by PieData has no effect in this stub.
            String label = entries.get(i).getLabel();
            if (drawEntryLabels && label != null) {
                double mid = Math.toRadians(angle + sweep / 2);
                // Outside labels sit at 1.25 times the radius with no connecting line, where
                // MPAndroidChart draws a value line from the slice out to each outside label.
                float lr = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? r * 1.25f : ring;
                float x = cx + (float) Math.cos(mid) * lr;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(entryLabelColor);
                paint.setTextSize(r / 6);
                paint.setTextAlign(lr > r ? (x < cx ? Paint.Align.RIGHT : Paint.Align.LEFT) : Paint.Align.CENTER);
                canvas.drawText(label, x, cy + (float) Math.sin(mid) * lr, paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, inner, paint);
    }

    /** A tap inside the chart selects the slice under it, one outside clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled && listener != null) {
            List<PieEntry> entries = data.getDataSet().getEntries();
            float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
            float total = total(entries);
            if (Math.hypot(dx, dy) > radius() || total <= 0) {
                listener.onNothingSelected();
                return true;
            }
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360;
            float end = 0;
            for (int i = 0; i < entries.size(); i++) {
                end += entries.get(i).getY() / total * 360f;
                if (angle < end || i == entries.size() - 1) {
                    listener.onValueSelected(entries.get(i), new Highlight(i, 0));
                    break;
                }
            }
        }
        return true;
    }
}
