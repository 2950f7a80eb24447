/*
 * Stand-in written for this project for the third-party tooltip library of this package, which
 * no registry reachable here serves. It has only the members TrafficLightActivity calls, and was
 * written from those calls, not from the library.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip in a PopupWindow next to an anchor view, with a small arrow pointing at the anchor.
 * Gravity RIGHT or END puts it to the right of the anchor; any other gravity puts it below. The
 * content is built by build(), so findViewById works before show().
 */
public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    private final boolean toTheRight;
    private final boolean transparentOverlay;
    private final View contentView;
    private final PopupWindow popupWindow;

    private SimpleTooltip(final Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        toTheRight = (builder.gravity & Gravity.RIGHT) == Gravity.RIGHT;
        transparentOverlay = builder.transparentOverlay;

        // An inside touch dismisses only after the touch has been handed on, so a click listener
        // inside the content still runs (its click is posted before the dismissal is).
        LinearLayout container = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                boolean handled = super.dispatchTouchEvent(event);
                if (builder.dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.dismiss();
                        }
                    });
                }
                // Keeping the down event makes the up event arrive even over plain text.
                return handled || builder.dismissOnInsideTouch;
            }
        };
        container.setOrientation(toTheRight ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        container.addView(createArrow(builder.arrowColor));

        View content;
        TextView textView;
        if (builder.contentLayoutId != 0) {
            content = LayoutInflater.from(context).inflate(builder.contentLayoutId, container, false);
            textView = (TextView) content.findViewById(builder.textViewId);
        } else {
            textView = new TextView(context);
            textView.setTextColor(Color.BLACK);
            int padding = dipToPixels(8);
            textView.setPadding(padding, padding, padding, padding);
            content = textView;
        }
        textView.setText(builder.text);
        if (builder.backgroundColor != null) {
            content.setBackgroundColor(builder.backgroundColor);
        }
        container.addView(content);
        contentView = container;

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // A focusable popup takes every touch, so the screen behind it cannot be used while it
        // shows; a touch outside it dismisses it.
        popupWindow.setFocusable(builder.modal);
    }

    /**
     * A triangle pointing up at the anchor, or left at it when the tooltip is to its right.
     */
    private View createArrow(int color) {
        int length = dipToPixels(12);
        int depth = dipToPixels(8);
        Path path = new Path();
        LinearLayout.LayoutParams params;
        ShapeDrawable arrow;
        if (toTheRight) {
            path.moveTo(depth, 0);
            path.lineTo(0, length / 2f);
            path.lineTo(depth, length);
            path.close();
            arrow = new ShapeDrawable(new PathShape(path, depth, length));
            params = new LinearLayout.LayoutParams(depth, length);
            params.topMargin = dipToPixels(8);
        } else {
            path.moveTo(0, depth);
            path.lineTo(length / 2f, 0);
            path.lineTo(length, depth);
            path.close();
            arrow = new ShapeDrawable(new PathShape(path, length, depth));
            params = new LinearLayout.LayoutParams(length, depth);
            params.leftMargin = dipToPixels(8);
        }
        arrow.getPaint().setColor(color);
        View arrowView = new View(context);
        arrowView.setBackground(arrow);
        arrowView.setLayoutParams(params);
        return arrowView;
    }

    /**
     * Looks the id up in the tooltip's own content.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        if (toTheRight) {
            popupWindow.showAsDropDown(anchorView, anchorView.getWidth(), -anchorView.getHeight());
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
        if (!transparentOverlay) {
            // Dims the screen behind the tooltip.
            View root = popupWindow.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.updateViewLayout(root, params);
        }
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private Integer backgroundColor;
        private int arrowColor = Color.DKGRAY;
        private boolean modal;
        private boolean transparentOverlay = true;
        private int contentLayoutId;
        private int textViewId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /**
         * A modal tooltip blocks touches on the screen behind it while it shows.
         */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /**
         * False dims the screen behind the tooltip.
         */
        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        /**
         * Uses the layout as the content and puts the text into its TextView textViewId.
         */
        public Builder contentView(int layoutId, int textViewId) {
            this.contentLayoutId = layoutId;
            this.textViewId = textViewId;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
