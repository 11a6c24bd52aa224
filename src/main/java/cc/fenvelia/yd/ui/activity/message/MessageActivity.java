package cc.fenvelia.yd.ui.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.message.bean.MessageBean;
import cc.fenvelia.yd.ui.activity.message.bean.NetMessageBean;
import cc.fenvelia.yd.ui.activity.message.mvp.MessagePresenter;
import cc.fenvelia.yd.ui.activity.message.mvp.MessageView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.MessagesBean;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseMvpActivity<MessageView, MessagePresenter> implements MessageView {

    private TitleBar mTitle;
    private TextView mWarnTv;
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter adapter;
    private List<MessageBean> messageBeans = new ArrayList<>();
    private int unreadMessageNum = 0;// 未读消息数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("我的消息").setLeftClickFinish(mActivity);
        mWarnTv = findViewById(R.id.warn_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvQgg = findViewById(R.id.tv_qgg);
        llContent = findViewById(R.id.ll_content);
        llNoContent = findViewById(R.id.ll_no_content);
        tvQgg.setOnClickListener(v -> {
            finish();
        });
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<MessageBean>(messageBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_message_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                MessageBean bean = messageBeans.get(position);
                if (bean == null) return;
                if (getPresenter().getDbMessageList(bean.getId())) {
                    holder.getTextView(R.id.tv_message_unread).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.tv_message_unread).setVisibility(View.GONE);
                }
                holder.setText(R.id.title, "系统消息");
                holder.setText(R.id.time, KtStringUtils.isBank(bean.getStart()));
                holder.setText(R.id.two_title, KtStringUtils.isBank(bean.getTitleStr()));
            }
        };
        adapter.setOnItemClickListener((view, index) -> {
            MessageBean bean = messageBeans.get(index);
            getPresenter().saveRead(bean.getId());
            Intent intent = new Intent(mActivity, MessageContentActivity.class);
            intent.putExtra("title", bean.getTitleStr());
            intent.putExtra("content", bean.getContentStr());
            intent.putExtra("time", bean.getStart());
            startActivity(intent);
            initData();
        });
    }

    private LinearLayout llContent;
    private LinearLayout llNoContent;
    private TextView tvQgg;

    @Override
    protected void initData() {
        getPresenter().getMessageList();
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(mActivity);
    }

    @Override
    public void getMessageList(List<NetMessageBean> response) {
        if (response != null) {
            llNoContent.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            messageBeans.clear();
            unreadMessageNum = 0;
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
            for (NetMessageBean netMessageBean : response) {
                if (getPresenter().getDbMessageList(netMessageBean.getId())) {
                    unreadMessageNum++;
                }
                MessageBean messageBean = new MessageBean();
                messageBean.setId(netMessageBean.getId());
                messageBean.setContentStr(netMessageBean.getMsgContent());
                messageBean.setTitleStr(netMessageBean.getMsgTitle());
                messageBean.setStart(dateFormat.format(new Date(netMessageBean.getStart())));
                messageBeans.add(messageBean);
            }

            mWarnTv.setVisibility(View.GONE);
            if (unreadMessageNum > 0) {
                mWarnTv.setText(unreadMessageNum + "条未读消息！");
                mWarnTv.setVisibility(View.VISIBLE);
            }
            if (messageBeans.size() == 0) {
                llNoContent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            } else {
                llNoContent.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
            adapter.addList(messageBeans);
        } else {
            llNoContent.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            unreadMessageNum = 0;
        }
        EventBus.getDefault().post(new MessagesBean.MessageReadState(unreadMessageNum));
    }

    private List<NetMessageBean> getTestBeans() {
        List<NetMessageBean> netMessageBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NetMessageBean netMessageBean = new NetMessageBean();
            netMessageBean.setId(System.currentTimeMillis());
            netMessageBean.setMsgTitle("标题" + i);
            netMessageBean.setMsgContent("内容" + i);
            netMessageBean.setStart(System.currentTimeMillis());
            netMessageBean.setEnd(System.currentTimeMillis() + (1000 * 100));
            netMessageBeans.add(netMessageBean);
        }
        return netMessageBeans;
    }

    @Override
    public void getHeadList(List<HeadTitleResponse> list) {

    }
}
