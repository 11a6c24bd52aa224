package cc.fenvelia.yd.ui.activity.message;

import android.content.Intent;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

public class MessageContentActivity extends BaseActivity {

    private TitleBar mTitle;
    private TextView mContentTv, mTvMsgTitle, mTvMsgTime;
    private String title = "";
    private String content = "";
    private String time = "";

    @Override
    protected int getLayoutId() {
        initIntent();
        return R.layout.activity_message_content;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
        }
        if (intent.hasExtra("time")) {
            time = intent.getStringExtra("time");
        }
    }

    @Override
    protected void initView() {
        changeStatusBarTextColor(true);
        mTvMsgTitle = findViewById(R.id.tv_msg_title);
        mTvMsgTime = findViewById(R.id.tv_msg_time);
        mTitle = findViewById(R.id.title);
        mContentTv = findViewById(R.id.content_tv);
        mTitle.setLeftClickFinish(mActivity).setLeftTextWithImg(title, 0);

        mContentTv.setText(StringUtil.empty(content));
        mTvMsgTitle.setText(StringUtil.empty(title));
        mTvMsgTime.setText(StringUtil.empty(time));
    }

    @Override
    protected void initData() {

    }
}
