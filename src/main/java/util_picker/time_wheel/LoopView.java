/*
 * Tracks the wheel's position as one pixel offset, from which drawing, the selected index and the
 * snap targets are all derived. Touch moves change the offset directly; on release, fling and
 * snapTo hand it to a Scroller, and the step runnable copies the Scroller's position into offset
 * frame by frame. When motion ends, settle aligns the offset to an item and notifies the listener.
 * pendingPosition holds the wanted index while the list is empty, so a position set before the
 * items arrive still applies.
 */
package util_picker.time_wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Vertical wheel picker. The centre item is the selected one; it is drawn darker and larger between
 * two divider lines, with a few items above and below fading out. The wheel scrolls by drag and
 * fling, always comes to rest on an item, and then reports that item's 0-based index to the
 * listener. After setNotLoop the range stops at the first and last item; otherwise it wraps.
 */
public class LoopView extends View {

    /**
     * Sets the measured height to seven rows; HALF gives three rows on each side for drawing and
     * fading.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int HALF = VISIBLE_ITEMS / 2;
    /**
     * Duration in milliseconds of a snap animation.
     */
    private static final int SNAP_DURATION = 250;

    private final ArrayList<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private LoopListener listener;

    private boolean loop = true;
    /**
     * Base text size in pixels; the centre item is drawn 1.15 times larger.
     */
    private float textSizePx;
    /**
     * Row height is 1.8 times the text size and at least 2 pixels: 18 sp at density 2 is 36 px,
     * giving 65.
     */
    private int itemHeight;
    // Scroll position in pixels: item i is centred when offset == i * itemHeight.
    private int offset = 0;
    /**
     * The index to apply once items exist, and after a settle the last settled index.
     */
    private int pendingPosition = 0;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFB0B0B0);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        applyTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setNotLoop() {
        loop = false;
        if (!items.isEmpty()) {
            // The current index is read before loop is cleared and the offset is rebuilt from it,
            // so a looping offset of -itemHeight with 5 items becomes 4 * itemHeight.
            stop();
            offset = getSelectedIndex() * itemHeight;
        }
        invalidate();
    }

    /**
     * The size is in sp.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            applyTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
            requestLayout();
            invalidate();
        }
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the items (shown with String.valueOf) and keeps the current index, clamped to the new
     * size.
     */
    public void setArrayList(ArrayList<?> list) {
        // With no items yet, the index set through setInitPosition is kept.
        int index = items.isEmpty() ? pendingPosition : getSelectedIndex();
        items.clear();
        if (list != null) {
            for (Object item : list) {
                items.add(String.valueOf(item));
            }
        }
        stop();
        moveTo(index);
        requestLayout();
        invalidate();
    }

    /**
     * Centres the item at this position without animation; the value is clamped to the list.
     */
    public void setInitPosition(int position) {
        stop();
        moveTo(position);
        invalidate();
    }

    private void moveTo(int position) {
        if (items.isEmpty()) {
            // Negative positions become 0; the upper bound is unknown until items arrive.
            pendingPosition = Math.max(0, position);
            offset = 0;
        } else {
            int index = Math.max(0, Math.min(position, items.size() - 1));
            pendingPosition = index;
            offset = index * itemHeight;
        }
    }

    private void applyTextSize(float px) {
        // The index is read with the old row height and the offset rebuilt with the new one, so
        // the selection survives a size change.
        int index = items.isEmpty() ? pendingPosition : getSelectedIndex();
        textSizePx = px;
        itemHeight = Math.max(2, Math.round(px * 1.8f));
        if (!items.isEmpty()) {
            offset = index * itemHeight;
        }
    }

    private int getSelectedIndex() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        // The nearest row; when looping, raw -1 with 5 items wraps to ((-1 % 5) + 5) % 5 = 4.
        int raw = Math.round((float) offset / itemHeight);
        if (loop) {
            return ((raw % size) + size) % size;
        }
        return Math.max(0, Math.min(raw, size - 1));
    }

    private int clampOffset(int value) {
        if (loop || items.isEmpty()) {
            return value;
        }
        // Without looping the offset stays between 0 and (size - 1) * itemHeight.
        return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx * 1.15f);
        textPaint.setFakeBoldText(true);
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        // Width is the widest item in the enlarged bold style plus one row height of margin and
        // the padding.
        int width = (int) Math.ceil(widest) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = itemHeight / 2f;
        // The dividers mark the centre row and span the full width.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);

        int size = items.size();
        if (size == 0) {
            return;
        }
        // floor keeps negative looping offsets right: offset -10 with row height 65 gives first -1
        // and fraction 55.
        int first = (int) Math.floor((double) offset / itemHeight);
        int fraction = offset - first * itemHeight;
        // One extra row on each side fills the edges while the wheel is between items.
        for (int k = -HALF - 1; k <= HALF + 1; k++) {
            int index = first + k;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * itemHeight - fraction;
            float distance = Math.abs(y - centerY) / itemHeight;
            // The row within half a row of the centre gets the selected style.
            if (distance < 0.5f) {
                textPaint.setFakeBoldText(true);
                textPaint.setColor(0xFF222222);
                textPaint.setTextSize(textSizePx * 1.15f);
            } else {
                // Opacity falls from full at 0.5 rows away to none at HALF + 1 rows: 2 rows away
                // gives 1 - 1.5 / 3.5, alpha 145.
                float fade = 1f - (distance - 0.5f) / (HALF + 0.5f);
                int alpha = (int) (255 * Math.max(0f, Math.min(1f, fade)));
                if (alpha == 0) {
                    continue;
                }
                textPaint.setFakeBoldText(false);
                textPaint.setColor(0x8A8A8A | (alpha << 24));
                // Text shrinks 7 percent per row away, down to 70 percent.
                textPaint.setTextSize(textSizePx * Math.max(0.7f, 1f - 0.07f * distance));
            }
            textPaint.getFontMetrics(fontMetrics);
            // Shifting the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(items.get(index), centerX, y - (fontMetrics.ascent + fontMetrics.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not take the touch.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch catches a running fling or snap.
                stop();
                lastY = event.getY();
                downY = lastY;
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Beyond the touch slop dragging starts from the current point, so the slop
                // distance does not jump the wheel.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                }
                if (dragging) {
                    // Only whole pixels are consumed, so slow drags lose nothing to rounding.
                    int delta = Math.round(lastY - event.getY());
                    // The unused fraction stays in lastY: moves of 0.4 px per event give 0 until
                    // they add up past half a pixel.
                    lastY -= delta;
                    offset = clampOffset(offset + delta);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // Negated because a finger moving down must lower the offset to show earlier
                    // items.
                    fling(-velocity);
                } else if (!dragging) {
                    // A tap on an item above or below the centre scrolls to it.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap 130 px below the centre with row height 65 gives 2 steps, so the wheel
                    // moves two items on.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    snapTo(clampOffset(Math.round((float) offset / itemHeight + steps) * itemHeight));
                    performClick();
                } else {
                    // A slow drag snaps to the nearest item.
                    snapTo(clampOffset(Math.round((float) offset / itemHeight) * itemHeight));
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps like a slow release.
                snapTo(clampOffset(Math.round((float) offset / itemHeight) * itemHeight));
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void fling(float velocity) {
        // When looping, half the int range leaves room for the offset arithmetic without overflow.
        int min = loop ? Integer.MIN_VALUE / 2 : 0;
        int max = loop ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight;
        scroller.fling(0, offset, 0, Math.round(velocity), 0, 0, min, max);
        // The fling ends exactly on an item.
        int target = clampOffset(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
        // Moves the fling's end to the aligned target; step runs frames until the Scroller
        // finishes.
        scroller.setFinalY(target);
        postOnAnimation(step);
    }

    private void snapTo(int target) {
        stop();
        // Already aligned: settle runs at once, so the listener still hears about the index.
        if (target == offset) {
            settle();
        } else {
            scroller.startScroll(0, offset, 0, target - offset, SNAP_DURATION);
            postOnAnimation(step);
        }
    }

    private void stop() {
        // Stops both the Scroller and any queued frame.
        scroller.forceFinished(true);
        removeCallbacks(step);
    }

    /**
     * One frame of a fling or snap. It runs on the animation clock rather than from a draw pass,
     * so the wheel settles even while nothing redraws it.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
                return;
            }
            // After the animation the offset is checked again and snapped if it did not end on an
            // item.
            int target = clampOffset(Math.round((float) offset / itemHeight) * itemHeight);
            if (target != offset) {
                snapTo(target);
            } else {
                settle();
            }
        }
    };

    private void settle() {
        // The index is read before the offset is rebuilt from it.
        int index = getSelectedIndex();
        // Keeps a looping offset within one turn of the wheel.
        offset = index * itemHeight;
        pendingPosition = index;
        invalidate();
        // The listener is called on every settle, also when the index did not change.
        if (listener != null) {
            listener.onItemSelect(index);
        }
    }

    private void releaseTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No frame runs on a detached view, and the tracker is recycled.
        stop();
        releaseTracker();
        super.onDetachedFromWindow();
    }
}
