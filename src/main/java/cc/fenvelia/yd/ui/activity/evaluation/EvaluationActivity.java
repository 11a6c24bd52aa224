/*
 * Shows an order-rating screen with three star bars and a free-text box, and sends the result to
 * the presenter as an EvaluateBean. Launch extras decide whether the screen loads a saved
 * evaluation. On submit, every score must be above zero. Server results come back through the
 * EvaluationView callbacks. On a successful save the screen returns result code 1001 and closes.
 */
package cc.fenvelia.yd.ui.activity.evaluation;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.evaluation.bean.EvaluateBean;
import cc.fenvelia.yd.ui.activity.evaluation.mvp.EvaluationPresenter;
import cc.fenvelia.yd.ui.activity.evaluation.mvp.EvaluationView;
import cc.fenvelia.yd.weight.RatingBar;

import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

public class EvaluationActivity extends BaseMvpActivity<EvaluationView, EvaluationPresenter> implements EvaluationView {

    private TitleBar title;
    private RatingBar mRatingBar1;
    private RatingBar mRatingBar2;
    private RatingBar mRatingBar3;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private EditText yijianTv;
    private TextView loginTv;

    /**
     * Comes only from the "orderId" extra; without it the screen finishes at once.
     */
    private String orderId;
    /**
     * Cleared when orderId is missing, so initData does not call the presenter with a null id.
     */
    private boolean isLoad = true;
    /**
     * Defaults to true, so an existing evaluation is fetched unless the caller passes
     * "hasEvaluated" as false.
     */
    private boolean hasEvaluated = true;


    @Override
    protected int getLayoutId() {
        // Reads the extras here, while the layout id is requested, so orderId and both flags are
        // set before initData uses them.
        initIntent();
        return R.layout.activity_evaluation;
    }

    private void initIntent(){
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }

        if (intent.hasExtra("hasEvaluated")) {
            hasEvaluated = intent.getBooleanExtra("hasEvaluated", false);
        }

        // A missing id makes the request meaningless: the screen shows a toast and closes without
        // loading anything.
        if( orderId == null){
            isLoad = false;
            ToastUtil.showShortToast("请求异常");
            this.finish();
        }
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        title = findViewById(R.id.title);
        title.setTitle("订单评价").setLeftClickFinish(mActivity);

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        yijianTv = findViewById(R.id.yijian_tv);


        loginTv = findViewById(R.id.login_tv);
        loginTv.setOnClickListener(v -> submit());

        mRatingBar1 = findViewById(R.id.rating_bar1);
        mRatingBar2 = findViewById(R.id.rating_bar2);
        mRatingBar3 = findViewById(R.id.rating_bar3);
        mRatingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                text1.setText(numToStr(rating));
            }
        });

        mRatingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                text2.setText(numToStr(rating));
            }
        });
        mRatingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                text3.setText(numToStr(rating));
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches only when an id exists and the caller has not said the order is unrated;
        // otherwise the bars start empty.
        if (isLoad && hasEvaluated) {
            getPresenter().getEvaluate(orderId);
        }
    }

    private void submit() {
        float ratingBar1 = mRatingBar1.getRating();
        float ratingBar2 = mRatingBar2.getRating();
        float ratingBar3 = mRatingBar3.getRating();
        String msg = yijianTv.getText().toString().trim();

        // A rating of zero means the user never touched that bar. The checks run in screen order
        // and stop at the first empty bar, so only one toast shows.
        if( ratingBar1 <= 0f){
            ToastUtil.showShortToast("请为商品质量评分");
            return;
        }

        if( ratingBar2 <= 0f){
            ToastUtil.showShortToast("请为送货速度评分");
            return;
        }

        if( ratingBar3 <= 0f){
            ToastUtil.showShortToast("请为司机服务评分");
            return;
        }

        EvaluateBean evaluateBean = new EvaluateBean();
        evaluateBean.setId(orderId);
        evaluateBean.setMsg(msg);
        // The int cast truncates, so a 3.5 rating is sent as 3.
        evaluateBean.setProductQualityScore((int) ratingBar1);
        evaluateBean.setDeliverySpeedScore((int) ratingBar2);
        evaluateBean.setTrackerServiceScore((int) ratingBar3);
        getPresenter().postEvaluate(evaluateBean);
    }

    @Override
    public void postSuccess() {
        ToastUtil.showShortToast("评价提交成功");
        // Code 1001 tells the launching screen that a new evaluation was saved.
        setResult(1001);
        this.finish();
    }

    @Override
    public void getEvaluate(EvaluateBean evaluateBean) {
        // Fills the bars and text with the saved scores from the server.
        mRatingBar1.setRating(evaluateBean.getProductQualityScore());
        mRatingBar2.setRating(evaluateBean.getDeliverySpeedScore());
        mRatingBar3.setRating(evaluateBean.getTrackerServiceScore());
        yijianTv.setText(evaluateBean.getMsg());
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(mActivity);
    }

    /**
     * Maps a rating to its label by half-open ranges: 0 or less gives "(无)", 0.5 to 1 gives "非常差",
     * 3.5 gives "好", 5 gives "非常好". Anything above 5 matches no branch and returns the empty
     * string.
     */
    private String numToStr(float rating) {
        String str = "";
        if (rating <= 0) {
            str = "(无)";
        } else if (rating > 0 && rating <= 1) {
            str = "非常差";
        } else if (rating > 1 && rating <= 2) {
            str = "差";
        } else if (rating > 2 && rating <= 3) {
            str = "一般";
        } else if (rating > 3 && rating <= 4) {
            str = "好";
        } else if (rating > 4 && rating <= 5) {
            str = "非常好";
        }
        return str;
    }
}
