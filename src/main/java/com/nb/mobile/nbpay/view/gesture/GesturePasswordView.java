/*
 * Touch-driven 3x3 pattern pad that also checks and stores patterns. onTouchEvent collects the
 * cells that are hit into selected, in drawing order. onDraw renders rings, filled dots and
 * connecting lines from that list, and on lift the callback gets the joined cell numbers.
 * verifyPattern and savePattern compare or store a pattern string through GesturePwdSettings.
 * clearPatternDelayed and resetView show an error and clear the pad, and they share one pending
 * Runnable so a new touch can cancel the clear.
 */
package com.nb.mobile.nbpay.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.crypto.PbeCrypto;
import com.nb.mobile.nbpay.gesture.GesturePwdSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. The cells are numbered 0-8, row by row; a drawn pattern is handed to the
 * GestureCallback as the string of its cell numbers when the finger lifts. Patterns are stored
 * through GesturePwdSettings, PBE-encrypted with PbeCrypto.encrypt as the rest of the code does.
 */
public class GesturePasswordView extends View {

    /**
     * Patterns shorter than this, e.g. three cells, reach the callback as an empty string.
     */
    private static final int MIN_POINTS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    private GestureCallback callback;
    private boolean tactileFeedbackEnabled = true;
    private boolean showTrack = true;
    /**
     * error turns the track red in onDraw; drawing is true between a down and the following up or
     * cancel.
     */
    private boolean error;
    private boolean drawing;
    /**
     * The last touch point, used for the line from the last cell to the finger.
     */
    private float touchX, touchY;

    /**
     * A single shared instance, so removeCallbacks can find and drop a pending clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            resetView();
        }
    };

    public GesturePasswordView(Context context) {
        super(context);
    }

    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    /**
     * Whether the cells and lines of the pattern are drawn while and after drawing.
     */
    public void setShowTrack(boolean showTrack) {
        this.showTrack = showTrack;
        invalidate();
    }

    /**
     * Applies the user's stored track setting (GesturePwdSettings.isShowTrack).
     */
    public void applyTrackSetting() {
        setShowTrack(GesturePwdSettings.getInstance().isShowTrack());
    }

    /**
     * Clears the drawn pattern and the error state.
     */
    public void resetView() {
        // A pending delayed clear is dropped first, so it cannot wipe a pattern drawn after this
        // reset.
        removeCallbacks(clearRunnable);
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    /**
     * Shows the pattern in the error state, then clears it after delayMillis.
     */
    public void clearPatternDelayed(long delayMillis) {
        error = true;
        drawing = false;
        invalidate();
        removeCallbacks(clearRunnable);
        // Any earlier pending clear is removed first, so only the latest delay counts.
        postDelayed(clearRunnable, delayMillis);
    }

    /**
     * The cells of the current pattern, in drawing order (a copy).
     */
    public List<Integer> getPattern() {
        return new ArrayList<Integer>(selected);
    }

    /**
     * True when the pattern equals the stored gesture of the logged-in user.
     */
    public boolean verifyPattern(String pattern) {
        // Null or empty returns false before anything is encrypted; an empty string is what a
        // too-short pattern produces.
        if (pattern == null || pattern.length() == 0) {
            return false;
        }
        // Ciphertexts are compared, not plain patterns, so a match needs PbeCrypto.encrypt to give
        // the same output for the same pattern every time.
        return PbeCrypto.encrypt(pattern).equals(GesturePwdSettings.getInstance().getGesturePassword());
    }

    /**
     * Stores the pattern as the logged-in user's gesture, with the error count reset. Returns the
     * new row id, or -1 when saving failed.
     */
    public long savePattern(String pattern) {
        // The user id, the pattern and the starting error count "0" are each encrypted before they
        // are stored.
        return GesturePwdSettings.getInstance().saveSettings(
                PbeCrypto.encrypt(AccountSession.getInstance().getUserId()),
                PbeCrypto.encrypt(pattern), PbeCrypto.encrypt("0"));
    }

    private float cellSize() {
        // Side of one cell, since the grid is a square of min(width, height). Example: a 900x1200
        // view gives 300 px cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // The grid is centered in the view. In the 900x1200 example, cell 4 is at x = 0 + 300 +
        // 150 = 450 and y = 150 + 300 + 150 = 600.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell % 3) + cellSize() / 2;
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell / 3) + cellSize() / 2;
    }

    private int cellAt(float x, float y) {
        // The hit radius is 0.35 of a cell, a bit larger than the drawn ring of 0.3. The circles
        // of adjacent cells never overlap, so at most one cell matches.
        float radius = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void addCellAt(float x, float y) {
        int cell = cellAt(x, y);
        // A cell joins the pattern only once, and passing over it again adds nothing. Cells are
        // added only where a touch sample lands inside them, never filled in between two hits.
        if (cell >= 0 && !selected.contains(cell)) {
            selected.add(cell);
            if (tactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pad returns false, so the events go to the views behind it.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        // getAction is not masked here, so a second finger's actions match no case and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the previous pattern, the error state and any pending delayed
                // clear.
                resetView();
                drawing = true;
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Moves arrive in batches; testing each historical sample catches cells
                    // crossed quickly between two events.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    addCellAt(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    // The lift point is checked too, in case it lands in a cell that no move
                    // reported.
                    addCellAt(touchX, touchY);
                    drawing = false;
                    if (!selected.isEmpty() && callback != null) {
                        StringBuilder sb = new StringBuilder();
                        for (Integer cell : selected) {
                            sb.append(cell);
                        }
                        // Cells 0, 4, 8, 5 give "0485". A lift that joined no cell reaches no
                        // callback at all.
                        callback.onGestureComplete(selected.size() < MIN_POINTS ? "" : sb.toString());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without a callback.
                resetView();
                break;
            default:
                break;
        }
        invalidate();
        // Always true while enabled, so the pad keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring radius is 0.3 of a cell, e.g. 90 px for 300 px cells; the line width below is a
        // quarter of it.
        float radius = cellSize() * 0.3f;
        int trackColor = error ? Color.rgb(0xE8, 0x3B, 0x3B) : Color.rgb(0x3B, 0x8F, 0xE8);
        paint.setStrokeWidth(3);
        for (int i = 0; i < 9; i++) {
            // With showTrack off, every ring stays gray and no lines are drawn, so the pattern
            // stays hidden even while it is being drawn.
            boolean on = showTrack && selected.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? trackColor : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
            }
        }
        if (!showTrack || selected.isEmpty()) {
            return;
        }
        paint.setColor(trackColor);
        paint.setStrokeWidth(radius / 4);
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
        // While the finger is down, a line follows it from the last cell to the current touch
        // point.
        if (drawing) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
