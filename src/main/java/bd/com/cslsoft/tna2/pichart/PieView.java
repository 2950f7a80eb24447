package bd.com.cslsoft.tna2.pichart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a pie chart, one slice per PieHelper in list order, starting at twelve o'clock and going
 * clockwise. Each slice takes percent * 3.6 degrees, so the slices fill the circle only when
 * their percents add up to 100. A tap reports the index of the slice under the finger, or
 * NO_SELECTED_INDEX (-999) for a tap outside the circle or outside every slice.
 */
public class PieView extends View {

    public static final int NO_SELECTED_INDEX = -999;
    private static final float START_ANGLE = -90;

    public interface OnPieClickListener {
        void onPieClick(int selectedPosition);
    }

    private ArrayList<PieHelper> pieHelperList = new ArrayList<>();
    private OnPieClickListener onPieClickListener;
    private Paint arcPaint;
    private Paint textPaint;
    private RectF oval = new RectF();

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the slices and redraws.
     */
    public void setData(ArrayList<PieHelper> helperList) {
        pieHelperList = helperList;
        invalidate();
    }

    public void setOnPieClickListener(OnPieClickListener onPieClickListener) {
        this.onPieClickListener = onPieClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float startAngle = START_ANGLE;
        for (PieHelper pieHelper : pieHelperList) {
            float sweepAngle = pieHelper.getPercent() * 360 / 100;
            arcPaint.setColor(pieHelper.getColor());
            canvas.drawArc(oval, startAngle, sweepAngle, true, arcPaint);

            // The label sits on the middle of the slice, two thirds of the way out.
            double middle = Math.toRadians(startAngle + sweepAngle / 2);
            float x = cx + (float) Math.cos(middle) * radius * 2 / 3;
            float y = cy + (float) Math.sin(middle) * radius * 2 / 3
                    - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(pieHelper.getTitle(), x, y, textPaint);

            startAngle += sweepAngle;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onPieClickListener != null) {
            onPieClickListener.onPieClick(findPieIndex(event.getX(), event.getY()));
        }
        // The down event must be consumed, or the up event never arrives.
        return true;
    }

    /**
     * The index of the slice under the point (x, y) in this view's coordinates, or
     * NO_SELECTED_INDEX when the point is outside the circle or outside every slice.
     */
    int findPieIndex(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (dx * dx + dy * dy > radius * radius) {
            return NO_SELECTED_INDEX;
        }

        // Angles grow clockwise on screen, as in drawArc. Measured here from the first slice's
        // start, in 0 to 360.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE;
        if (angle < 0) {
            angle += 360;
        }

        float sliceEnd = 0;
        for (int i = 0; i < pieHelperList.size(); i++) {
            sliceEnd += pieHelperList.get(i).getPercent() * 360 / 100;
            if (angle < sliceEnd) {
                return i;
            }
        }
        return NO_SELECTED_INDEX;
    }
}
