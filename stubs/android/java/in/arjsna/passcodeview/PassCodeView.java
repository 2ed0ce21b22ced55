// Stand-in for the unserved in.arjsna:passcodeview library, written from its callers.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Collects typed digits (soft keyboard or key events), draws one dot per digit and reports the
 * whole text to the listener after every change. A tap opens the numeric keyboard.
 */
public class PassCodeView extends View {
    private final StringBuilder text = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean error;
    private a_2 listener;

    public PassCodeView(Context context) {
        this(context, null);
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public String getPassCodeText() {
        return text.toString();
    }

    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    public void setOnTextChangeListener(a_2 listener) {
        this.listener = listener;
    }

    /** Clears the entered text. */
    public void a() {
        text.setLength(0);
        changed();
    }

    private void changed() {
        error = false;
        invalidate();
        if (listener != null) listener.a(text.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Digits are appended with no length limit, unlike the library's view, which stops at its
        // configured digit length.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            text.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            changed();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
                changed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap only opens the system soft keyboard, unlike the library's view, which draws its
        // own numeric keypad and takes digits from taps on it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(this, 0);
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence typed, int newCursorPosition) {
                for (int i = 0; i < typed.length(); i++) {
                    char c = typed.charAt(i);
                    if (c >= '0' && c <= '9') onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), null);
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) onKeyDown(KeyEvent.KEYCODE_DEL, null);
                return true;
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getResources().getDisplayMetrics().density * 6;
        float step = radius * 4;
        float x = (getWidth() - step * (text.length() - 1)) / 2f;
        paint.setColor(error ? Color.RED : Color.DKGRAY);
        for (int i = 0; i < text.length(); i++) {
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    public interface a_2 {
        void a(String text);
    }
}
