/*
 * Draws a text view's plain String text itself, line by line, using the wrapping its Layout has
 * already computed. Every line except the last is stretched to fill the width between the paddings
 * by spreading the leftover space evenly between its characters, and the last line is drawn as it
 * is. onDraw passes each line's text and measured width to drawJustifiedLine, and both draw with
 * the view's own Paint, whose colour setTextColor keeps in step. The constructor reads one styled
 * flag that also lets a text of exactly one line be justified.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrefen.wallet.R;

public class AlignTextView extends AppCompatTextView {
    /**
     * When true, a text that fits on a single line is justified too; with two or more lines the
     * last line is never justified.
     */
    private boolean justifyLastLine;

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * A line of n characters has n-1 gaps, and the space the glyphs leave unused within the padded
     * width is shared equally among those gaps.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float yPos, float lineWidth) {
        if (line.length() < 1) {
            return;
        }

        float xPos = getPaddingLeft();
        // A line ending in a newline closes a paragraph and is drawn unjustified, as is a
        // one-character line (n == 0), so the division below never divides by zero.
        boolean justifyLine = line.charAt(line.length() - 1) != '\n';

        float gapWidth;
        int n = line.length() - 1;

        if (justifyLine && n != 0) {

            // Example: view width 120, paddings 10 and 10, line "abcd" measuring 80: leftover =
            // 120 - 80 - 10 - 10 = 20, split over 3 gaps, about 6.67 px each.
            float leftoverWidth = getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight();
            gapWidth = leftoverWidth / n;

            for (int i = 0; i < line.length(); i++) {
                String currentChar = String.valueOf(line.charAt(i));

                // Each glyph advances by its own width plus the gap, so the last glyph ends at the
                // right padding.
                float currentCharWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
                canvas.drawText(currentChar, xPos, yPos, getPaint());
                xPos += currentCharWidth + gapWidth;
            }
        } else {
            canvas.drawText(line, xPos, yPos, getPaint());
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        justifyLastLine = styledAttributes.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        styledAttributes.recycle();

        // Passes the current colour through the override below so the Paint used by onDraw carries
        // it.
        setTextColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence textCharSequence = getText();

        // Any text that is not a plain String, such as styled text, is left to the normal TextView
        // drawing.
        if (!(textCharSequence instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String text = (String) textCharSequence;
        final Layout textLayout = getLayout();

        for (int i = 0; i < textLayout.getLineCount(); i++) {

            int lineStart = textLayout.getLineStart(i);
            int lineEnd = textLayout.getLineEnd(i);
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added.
            int yBaseLine = textLayout.getLineBaseline(i) + getPaddingTop();

            // Justify every line but the last, and also the only line when the flag is set and the
            // text is a single line.
            if ((justifyLastLine && textLayout.getLineCount() == 1) || i != textLayout.getLineCount() - 1) {
                float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                drawJustifiedLine(canvas, line, yBaseLine, lineWidth);
            } else {
                // Takes everything from the last line's start to the end of the text.
                String lastLine = text.substring(lineStart);
                canvas.drawText(lastLine, getPaddingLeft(), yBaseLine, getPaint());
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        // onDraw paints with getPaint() directly, so the Paint must get the same colour as the
        // TextView.
        super.setTextColor(color);
        getPaint().setColor(color);
    }
}
