package cc.fenvelia.yd.ui.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.ui.activity.message.bean.MessageBean;
import cc.fenvelia.yd.ui.activity.message.bean.NetMessageBean;
import cc.fenvelia.yd.ui.activity.message.mvp.MessagePresenter;
import cc.fenvelia.yd.ui.activity.message.mvp.MessageView;
import cc.fenvelia.yd.ui.fragment.home.api.bean.response.HeadTitleResponse;
import cc.fenvelia.yd.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.date.TimeUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.db.HeadLineEntity;

public class HeadlineActivity extends BaseMvpActivity<MessageView, MessagePresenter> implements MessageView {

    private TitleBar mTitle;
    private TextView mWarnTv;
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter adapter;
    private List<MessageBean> messageBeans = new ArrayList<>();
    private List<HeadLineEntity> list=new ArrayList<>();
    private int readNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("头条新闻").setLeftClickFinish(mActivity);
        mWarnTv = findViewById(R.id.warn_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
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

                if (getPresenter().getHeadLineList(bean.getId())) {
                    holder.getTextView(R.id.tv_message_unread).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.tv_message_unread).setVisibility(View.GONE);
                }
                holder.getImageView(R.id.iv_ic_message).setImageResource(R.mipmap.ic_launcher);
                holder.setText(R.id.title, "示例头条");
                holder.setText(R.id.time, KtStringUtils.isBank(TimeUtil.getYMD(bean.getCreateTime())));
                holder.setText(R.id.two_title, KtStringUtils.isBank(bean.getContentStr()));
            }
        };
        adapter.setOnItemClickListener((view, index) -> {
            MessageBean bean = messageBeans.get(index);
            getPresenter().saveHeadRead(bean.getId());
            Intent intent = new Intent(mActivity, MessageContentActivity.class);
            intent.putExtra("title", bean.getTitleStr());
            intent.putExtra("content", bean.getContentStr());
            startActivity(intent);
            initData();
        });
    }

    @Override
    protected void initData() {
        getPresenter().getHeadList();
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
    }

    @Override
    public void getHeadList(List<HeadTitleResponse> list1) {
        if (list1 != null && list1.size() > 0) {
            messageBeans.clear();
            readNum = 0;
            for (HeadTitleResponse response1 : list1) {
                if (getPresenter().getHeadLineList(response1.getId())) {
                    readNum++;
                }
                MessageBean messageBean = new MessageBean();
                messageBean.setId(response1.getId());
                messageBean.setContentStr(response1.getHeadContent());
                messageBean.setTitleStr(response1.getHeadTitle());
                messageBean.setCreateTime(String.valueOf(response1.getStart()));
                messageBeans.add(messageBean);
            }

            mWarnTv.setVisibility(View.GONE);
            if (readNum > 0) {
                mWarnTv.setText(readNum + "条未读消息！");
                mWarnTv.setVisibility(View.VISIBLE);
            }
            adapter.addList(messageBeans);
        }
    }
}
