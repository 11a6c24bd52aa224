/*
 * Shows a bottom-anchored number-entry dialog whose own twelve key views build up the text in an
 * EditText, while the system soft keyboard is kept off. onCreate sets the layout and then initView
 * binds every view, points all keys and the delete icon at one onClick, and fills the field with
 * the starting text. In onClick, key labels are appended, the delete icon empties the field, t10
 * closes the dialog and t12 reports the trimmed input and a changed flag to the
 * DateWheelClickListener before closing. Tapping the outer container also closes the dialog
 * without reporting anything.
 */
package cc.fenvelia.yd.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.lang.reflect.Method;

import net.ralroren.base.app.BaseDialog;

public class NumInputDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout mDatewheelContainer;
    private LinearLayout mDatewheelChildview;
    private EditText mInputText;
    private ImageView mDelIma;
    private TextView mT1Tv;
    private TextView mT2Tv;
    private TextView mT3Tv;
    private TextView mT4Tv;
    private TextView mT5Tv;
    private TextView mT6Tv;
    private TextView mT7Tv;
    private TextView mT8Tv;
    private TextView mT9Tv;
    private TextView mT10Tv;
    private TextView mT11Tv;
    private TextView mT12Tv;

    /**
     * Starting text, kept unchanged as the baseline that the t12 branch of onClick compares
     * against to compute the changed flag.
     */
    private String inputTe = "";
    /**
     * May be null; in that case t12 still closes the dialog but reports nothing.
     */
    private DateWheelClickListener listener = null;

    public NumInputDialog(Context context, String text, DateWheelClickListener listener) {
        super(context);
        this.inputTe = KtStringUtils.isBank(text);
        this.listener = listener;

    }

    public NumInputDialog(Context context, DateWheelClickListener listener) {
        this(context, "", listener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView runs, because every findViewById call there
        // depends on it.
        setContentView(R.layout.dialog_input_num);
        getWindow().setGravity(Gravity.BOTTOM);

        initData();
        initView();

    }


    private void initView() {
        mDatewheelContainer = (RelativeLayout) findViewById(R.id.datewheel_container);

        // Tapping the outer container closes the dialog without calling the listener.
        mDatewheelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDatewheelChildview = (LinearLayout) findViewById(R.id.datewheel_childview);
        mInputText = (EditText) findViewById(R.id.input_text);
        // Keep the system keyboard hidden; input comes from the dialog's own keys
        try {
            // setShowSoftInputOnFocus is found and called by reflection; if finding or calling it
            // throws, the input type is set to TYPE_NULL instead.
            Method method = EditText.class.getMethod(
                    "setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(mInputText, false);
        } catch (Exception e) {
            e.printStackTrace();
            mInputText.setInputType(InputType.TYPE_NULL);
        }

        // Focus puts the caret in the field even though no keyboard appears.
        mInputText.requestFocus();
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every change, including each key press handled by onClick, the caret moves
                // to the end, so "12" becomes "12|" and the next key appends after it.
                mInputText.setSelection(s.length());
            }
        });

        mDelIma = (ImageView) findViewById(R.id.del_ima);
        mT1Tv = (TextView) findViewById(R.id.t1_tv);
        mT2Tv = (TextView) findViewById(R.id.t2_tv);
        mT3Tv = (TextView) findViewById(R.id.t3_tv);
        mT4Tv = (TextView) findViewById(R.id.t4_tv);
        mT5Tv = (TextView) findViewById(R.id.t5_tv);
        mT6Tv = (TextView) findViewById(R.id.t6_tv);
        mT7Tv = (TextView) findViewById(R.id.t7_tv);
        mT8Tv = (TextView) findViewById(R.id.t8_tv);
        mT9Tv = (TextView) findViewById(R.id.t9_tv);
        mT10Tv = (TextView) findViewById(R.id.t10_tv);
        mT11Tv = (TextView) findViewById(R.id.t11_tv);
        mT12Tv = (TextView) findViewById(R.id.t12_tv);

        // All thirteen views share this one listener, and onClick tells them apart by view id.
        mDelIma.setOnClickListener(this);
        mT1Tv.setOnClickListener(this);
        mT2Tv.setOnClickListener(this);
        mT3Tv.setOnClickListener(this);
        mT4Tv.setOnClickListener(this);
        mT5Tv.setOnClickListener(this);
        mT6Tv.setOnClickListener(this);
        mT7Tv.setOnClickListener(this);
        mT8Tv.setOnClickListener(this);
        mT9Tv.setOnClickListener(this);
        mT10Tv.setOnClickListener(this);
        mT11Tv.setOnClickListener(this);
        mT12Tv.setOnClickListener(this);

        // This runs after the TextWatcher is attached, so the starting text also leaves the caret
        // at its end.
        mInputText.setText(inputTe);

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.del_ima) {
            // Delete empties the whole field rather than removing one character.
            mInputText.setText("");
        } else if (i == R.id.t10_tv) {
            // t10 closes the dialog without notifying the listener.
            dismiss();
        } else if (i == R.id.t12_tv) {
            if (listener != null) {
                String input = mInputText.getText().toString().trim();
                // changed is true when the trimmed input differs from the starting text: opened
                // with "12" and confirmed as "123" gives true, but clearing and retyping "12"
                // gives false.
                listener.onClick(!input.equals(inputTe), input);
            }
            // The dialog closes whether or not a listener was set.
            dismiss();
        } else {
            if (v instanceof TextView) {
                // Appends the pressed key's trimmed label to the current trimmed text, so "1.5"
                // followed by key "0" gives "1.50".
                String text = mInputText.getText().toString().trim() + ((TextView) v).getText().toString().trim();
                mInputText.setText(KtStringUtils.isBank(text));
            }

        }
    }

    private void initData() {


    }

    public interface DateWheelClickListener {
        void onClick(boolean changed, String input);
    }
}
