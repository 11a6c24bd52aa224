/*
 * Screen for writing sample feedback for one order. It is opened through start with the order id,
 * any earlier feedback and a flag saying whether feedback was already given. When feedback exists,
 * the screen only displays it. Otherwise, a non-empty trimmed text is sent with
 * HttpUtils.sampleFeedback, and the success callback shows a toast, returns RESULT_CODE to the
 * caller and closes the screen.
 */
package cc.fenvelia.yd.ui.activity.order.all.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.HttpUtils;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class SampleFeedbackActivity extends BaseActivity {

    /**
     * Result code set after a successful submission. The caller sees it in onActivityResult for
     * request code 901.
     */
    public static int RESULT_CODE = 902;
    private TitleBar mTvTitle;
    private LinearLayout mLayoutSubmit;
    private EditText mEditText;
    private Button mBtnSubmit;

    //反馈的内容
    private String feedback;
    //提交样品反馈所需的订单ID
    private long orderId;
    //是否已反馈过
    private boolean hasFeedback;

    /**
     * Launches with request code 901, so the calling activity must check that code together with
     * RESULT_CODE to learn that feedback was submitted.
     */
    public static void start(Activity activity, long orderId, String feedback, boolean hasFeedback) {
        Intent intent = new Intent(activity, SampleFeedbackActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("feedback", feedback);
        intent.putExtra("hasFeedback", hasFeedback);
        activity.startActivityForResult(intent, 901);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_feedback;
    }

    @Override
    protected void initView() {
        //设置状态栏样式
        changeStatusBarTextColor(true);

        feedback = getIntent().getStringExtra("feedback");
        // A missing extra gives 0, which would then be submitted as the order id "0".
        orderId = getIntent().getLongExtra("orderId", 0);
        hasFeedback = getIntent().getBooleanExtra("hasFeedback", false);

        mLayoutSubmit = (LinearLayout) findViewById(R.id.layout_submit);
        mTvTitle = (TitleBar) findViewById(R.id.tv_title);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        mTvTitle.setTitle("样品反馈")
                .setLeftClickFinish(this);

        mEditText.setText(StringUtil.empty(feedback));
        // With existing feedback, the text, the button and the submit area are all locked, and the
        // button gets the gray background. Without it, all four are left usable.
        mEditText.setEnabled(!hasFeedback);
        mBtnSubmit.setEnabled(!hasFeedback);
        mLayoutSubmit.setVisibility(hasFeedback ? View.GONE : View.VISIBLE);
        mBtnSubmit.setBackgroundResource(hasFeedback ? R.drawable.shape_radius_sample_feedback_submit_btn_gray_bg : R.drawable.shape_radius_sample_feedback_submit_btn_bg);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mEditText.getText().toString().trim();
                // Because of the trim above, input made only of whitespace is rejected with a
                // toast and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("请输入样品体验反馈");
                } else {
                    // The long id is sent as its decimal string, for example 1024 becomes "1024".
                    HttpUtils.sampleFeedback(orderId + "", content, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            ToastUtil.showShortToast("反馈成功");
                            // The result is set before finish, so the caller receives RESULT_CODE
                            // rather than a cancelled result.
                            setResult(RESULT_CODE);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Left empty because initView reads the intent extras and wires up all views.
     */
    @Override
    protected void initData() {

    }
}
