/*
 * Number-password EditText drawn as six boxes: the constructor hides the background and cursor,
 * blocks long press and caps input at six characters; onMeasure sizes it to six 44dp squares,
 * onDraw paints the boxes and one dot per character, and onTextChanged passes the new text and its
 * length to the listener.
 */
package com.taldelix.yangrenmatou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** The 6-digit pay password field: six boxes, a dot per typed digit; reports each change of length. */
public class PasswordInput extends EditText {

    private static final int LENGTH = 6;
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextLenChangeListener mListener;

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setColor(Color.LTGRAY);
        mBorder.setStrokeWidth(2);
        mDot.setColor(Color.BLACK);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void setTextLenChangeListener(TextLenChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Can run while the EditText itself is still being built, before any listener is set; the
        // null check covers that.
        if (mListener != null) {
            mListener.onTextLenChange(text, text.length());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int box = (int) (44 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the wanted size unless the spec limits it: at density 2 a box is 88
        // px, so the field asks for 528×88.
        setMeasuredDimension(resolveSize(box * LENGTH, widthMeasureSpec), resolveSize(box, heightMeasureSpec));
    }

    /**
     * super.onDraw is not called, so the typed characters never show; only the boxes and dots do.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            // Boxes are inset 1 px on each side, so the 2 px stroke, centred on the edge, stays
            // inside the view.
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, getHeight() - 1, mBorder);
        }
        for (int i = 0; i < length(); i++) {
            // Dot i is centred in box i, with a radius of an eighth of the smaller of box width
            // and height, e.g. 11 px for 88 px boxes.
            canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, mDot);
        }
    }

    public interface TextLenChangeListener {
        void onTextLenChange(CharSequence text, int len);
    }
}
