/*
 * Draws the letters A to Z stacked evenly down the view and maps a touch's vertical position back
 * to one of them. It reports that position and letter to the registered callback. Drawing and
 * touch handling split the height into the same 26 cells, so the row a finger lands on is the
 * letter drawn there.
 */
package com.galrenex.business.login.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside the country list: touching a letter reports it with its position.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStrSelectCallBack callBack;

    public interface OnStrSelectCallBack {
        void onStrSelect(int position, String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is scaled by scaledDensity, so the letter size follows the user's font scale setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(OnStrSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a view 520 px tall gives each letter a 20 px cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at 0.7 of each cell, so glyphs drawn above it fill the cell; with
            // 20 px cells, "C" (i = 2) has its baseline at y = 54. CENTER alignment puts the
            // letter at mid-width.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // For example, y = 250 in a 520 px view gives 250 / 520 * 26 = 12.5, truncated to 12,
            // which is "M". A touch slightly above the top, such as -10, gives -0.5, which
            // truncates toward zero to 0.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // Touches past the bottom give an index of 26 or more, and those are dropped, as they
            // are when no callback is set.
            if (index >= 0 && index < LETTERS.length && callBack != null) {
                callBack.onStrSelect(index, LETTERS[index]);
            }
            // Returning true on DOWN keeps MOVE events coming, so a drag reports each cell it
            // passes, repeating the same letter while it stays in one cell.
            return true;
        }
        // UP, CANCEL and other actions fall through to the default handling.
        return super.onTouchEvent(event);
    }
}
