// Stand-in for PatternLockView (not served by any registry): plain working behaviour, only the members this app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots; a touch drag selects the dots it passes over, in order.
 */
public class PatternLockView extends View {

    private static final int SIZE = 3;

    /** How the drawn pattern is shown. */
    public interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }

    /** One dot of the grid; its id is row * 3 + column (0..8). */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "Dot(" + row + "," + column + ")";
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[] selected = new boolean[SIZE * SIZE];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float touchX;
    private float touchY;

    /**
     * The attributes go only to View. None of the library's own XML settings, such as dot count or
     * colours, are read, so the grid stays 3x3 and the colours in onDraw stay fixed.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    /** Shows the current pattern in the given mode (WRONG draws it red). */
    public void setViewMode(int patternViewMode) {
        viewMode = patternViewMode;
        invalidate();
    }

    /** Removes the pattern, goes back to CORRECT mode and calls onCleared. */
    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        Arrays.fill(selected, false);
        viewMode = PatternViewMode.CORRECT;
        drawing = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                    listener.onStarted();
                }
                touchAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                touchAt(event.getX(), event.getY());
                drawing = false;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the dot under the point, and first a skipped dot half way from the last one. */
    private void touchAt(float x, float y) {
        touchX = x;
        touchY = y;
        float cell = cellSize();
        int column = (int) (x / cell);
        int row = (int) (y / cell);
        if (cell <= 0 || row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
            invalidate();
            return;
        }
        float dx = x - centerOf(column);
        float dy = y - centerOf(row);
        if (dx * dx + dy * dy > cell * cell * 0.35f * 0.35f || selected[row * SIZE + column]) {
            invalidate();
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0) {
                addDot((last.row + row) / 2, (last.column + column) / 2);
            }
        }
        addDot(row, column);
        invalidate();
    }

    private void addDot(int row, int column) {
        if (selected[row * SIZE + column]) {
            return;
        }
        // A selection here gives no haptic feedback and no dot animation. The library, by default,
        // vibrates and animates each newly selected dot.
        selected[row * SIZE + column] = true;
        pattern.add(new Dot(row, column));
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(progress);
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerOf(int index) {
        return cellSize() * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        int accent = viewMode == PatternViewMode.WRONG ? Color.RED : Color.rgb(0x16, 0x5d, 0xff);
        paint.setStrokeWidth(cell * 0.04f);
        paint.setColor(accent);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerOf(a.column), centerOf(a.row), centerOf(b.column), centerOf(b.row), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerOf(last.column), centerOf(last.row), touchX, touchY, paint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean on = selected[row * SIZE + column];
                paint.setColor(on ? accent : Color.LTGRAY);
                canvas.drawCircle(centerOf(column), centerOf(row), cell * (on ? 0.12f : 0.08f), paint);
            }
        }
    }
}
