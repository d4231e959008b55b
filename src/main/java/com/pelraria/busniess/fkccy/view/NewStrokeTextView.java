/*
 * Draws the text twice on every draw: first as an outline, using a stroke paint that copies the
 * view's current colour, typeface, flags, alpha and size, then the normal fill on top. The outline
 * is the whole string drawn as one line, centred across the view's width at the first line's
 * baseline.
 */
package com.pelraria.busniess.fkccy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;

/**
 * Draws an outline pass with strokePaint, in the text's colour, under the normal text.
 */
public class NewStrokeTextView extends AppCompatTextView{

    /** 描边画笔 */
    private TextPaint strokePaint;
    private int textColor;

    public NewStrokeTextView(Context context) {
        super(context);
        strokePaint = new TextPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokePaint != null) {
            // The paint is set up again on each draw, so later changes to the text colour, size or
            // typeface show up in the outline.
            textColor = getCurrentTextColor();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(textColor);
            strokePaint.setTypeface(getTypeface());
            strokePaint.setStrokeWidth(3);
            strokePaint.setFlags(getPaint().getFlags());
            strokePaint.setAlpha(getPaint().getAlpha());
            strokePaint.setTextSize(getTextSize());
            String string = getText().toString();
            float stringWidth = strokePaint.measureText(string);
            // Centres the outline horizontally: with a 300px view and a 200px-wide string, drawing
            // starts at x = 50.
            float textX = (getWidth() - stringWidth) / 2;
            canvas.drawText(string, textX, getBaseline(), strokePaint);
        }
        // The fill is drawn after the stroke, so it covers the inner half of the 3px outline.
        super.onDraw(canvas);
    }
}
