/*
 * A quantity stepper built in code from a minus button, a numeric input box and a plus button.
 * Button taps and typed input both go through changeNumber. It clamps the value to [buyMin,
 * buyMax], shows the clamped number, and calls the listener only when the value differs from
 * currentNumber. setCurrentNumber and setEtInput change the value without calling the listener.
 * The settingText flag keeps the text watcher from reacting to text the control writes itself.
 * When typing is off, taps on the box go to OnTextClickListener instead.
 */
package cc.fenvelia.yd.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件：数量在[buyMin, buyMax]之间，每次变化通过OnChangeValueListener回调
 */
public class AddSubUtils extends LinearLayout {

    /**
     * Defaults allow any quantity from 1 upward; every path that sets currentNumber clamps to this
     * range.
     */
    private int buyMin = 1;
    private int buyMax = Integer.MAX_VALUE;
    private int currentNumber = 1;
    private final TextView tvSub;
    private final TextView tvAdd;
    private final EditText etInput;
    private OnChangeValueListener onChangeValueListener;
    private OnTextClickListener textOnclickListener;
    private boolean inputEnable = false;
    /**
     * True only while showNumber is writing text, so afterTextChanged ignores that write.
     */
    private boolean settingText = false;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 26dp in pixels, for example 78 at density 3; used for both button sides and the box
        // height.
        int size = (int) (26 * density);

        tvSub = createButton("-", size);
        etInput = new EditText(context);
        etInput.setGravity(Gravity.CENTER);
        etInput.setPadding(0, 0, 0, 0);
        etInput.setTextSize(13);
        etInput.setTextColor(Color.parseColor("#333333"));
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        etInput.setBackground(border());
        tvAdd = createButton("+", size);
        addView(tvSub, new LayoutParams(size, size));
        addView(etInput, new LayoutParams((int) (40 * density), size));
        addView(tvAdd, new LayoutParams(size, size));

        // At the minimum, minus clamps back to the same value, so the number stays and no callback
        // fires.
        tvSub.setOnClickListener(v -> changeNumber(currentNumber - 1));
        tvAdd.setOnClickListener(v -> changeNumber(currentNumber + 1));
        etInput.setOnClickListener(v -> {
            // With typing on, taps only focus the box; the click listener is used when the box is
            // read-only.
            if (!inputEnable && textOnclickListener != null) {
                textOnclickListener.onClick(etInput.getText().toString());
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing all digits leaves the box empty while
                // currentNumber keeps its last value.
                if (settingText || !inputEnable || s.length() == 0) {
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // The input accepts digits only, so parsing fails mainly on overflow; for
                    // example "99999999999" becomes buyMax.
                    value = buyMax;
                }
                changeNumber(value);
            }
        });
        // Starts read-only and showing 1.
        setEtInput(false, String.valueOf(currentNumber));
    }

    private TextView createButton(String text, int size) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackground(border());
        textView.setMinWidth(size);
        return textView;
    }

    private GradientDrawable border() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(1, Color.parseColor("#DDDDDD"));
        return drawable;
    }

    /**
     * 设置数量，不触发回调
     */
    public void setCurrentNumber(int currentNumber) {
        // Example with range 1 to 10: 15 is stored and shown as 10.
        this.currentNumber = Math.max(buyMin, Math.min(buyMax, currentNumber));
        showNumber();
    }

    /**
     * @param enable 是否可直接输入数量
     * @param text   输入框显示的数量
     */
    public void setEtInput(boolean enable, String text) {
        inputEnable = enable;
        etInput.setFocusable(enable);
        etInput.setFocusableInTouchMode(enable);
        etInput.setCursorVisible(enable);
        try {
            // Text that is not a number falls back to buyMin, for example "abc" gives 1.
            currentNumber = Math.max(buyMin, Math.min(buyMax, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            currentNumber = buyMin;
        }
        showNumber();
    }

    public void setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
        this.onChangeValueListener = onChangeValueListener;
    }

    /**
     * 点击数量（不可直接输入时），回调当前数量
     */
    public void setTextOnclickListener(OnTextClickListener textOnclickListener) {
        this.textOnclickListener = textOnclickListener;
    }

    private void changeNumber(int value) {
        // Example: typing "0" with minimum 1 gives 1.
        int number = Math.max(buyMin, Math.min(buyMax, value));
        // The number is shown before the equality check, so a clamped typed value is corrected on
        // screen even when the stored number does not change.
        showNumber(number);
        if (number == currentNumber) {
            return;
        }
        currentNumber = number;
        if (onChangeValueListener != null) {
            //单个控件，位置固定为0
            onChangeValueListener.onChangeValue(currentNumber, 0);
        }
    }

    private void showNumber() {
        showNumber(currentNumber);
    }

    private void showNumber(int number) {
        String text = String.valueOf(number);
        // Skipping identical text avoids moving the cursor and avoids a needless text-change
        // event.
        if (text.equals(etInput.getText().toString())) {
            return;
        }
        settingText = true;
        etInput.setText(text);
        // Puts the cursor after the last digit so further typing appends.
        etInput.setSelection(text.length());
        settingText = false;
    }

    public interface OnChangeValueListener {
        void onChangeValue(int value, int position);
    }

    public interface OnTextClickListener {
        void onClick(String value);
    }
}
