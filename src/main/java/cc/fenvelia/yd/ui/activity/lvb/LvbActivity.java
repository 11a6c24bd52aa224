/*
 * Plays a live stream or its replay for one live_id and lists the products tied to it, each with
 * an add-to-cart action. The intent extras fill requestBean when the layout id is requested;
 * initData asks the presenter for details, and the view callback getZhiBo then picks the stream
 * URL, starts playback, fills the product list and asks for the online count. Cart additions go
 * through the same presenter, and success and errors are shown as toasts.
 */
package cc.fenvelia.yd.ui.activity.lvb;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.model.cart.request.AddShoppingCardBean;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.LvbResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.PersonNumResponse;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.RequestBean;
import cc.fenvelia.yd.ui.activity.lvb.api.bean.ZhiBoSkuListBean;
import cc.fenvelia.yd.ui.activity.lvb.mvp.LvbPresenter;
import cc.fenvelia.yd.ui.activity.lvb.mvp.LvbView;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;
import cc.fenvelia.yd.weight.live.PlayerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;

/**
 * 直播/回放页: 按 live_id 取直播详情, is_live 时播直播地址, 否则播回放; 显示直播名称、主播、在线人数和直播商品
 */
public class LvbActivity extends BaseMvpActivity<LvbView, LvbPresenter> implements LvbView {

    private PlayerView playerView;
    private TextView nameTv;
    private TextView hostNameTv;
    private TextView clientNumTv;
    private RecyclerView listItem;

    /**
     * Shared with the adapter by reference, so items are added to this list and then
     * notifyDataSetChanged is called; it is never replaced.
     */
    private List<ZhiBoSkuListBean> skuList = new ArrayList<>();
    private CommonAdapter<ZhiBoSkuListBean> adapter;
    /**
     * Carries live_id and is_live from the intent, then live_url once details arrive; the same
     * object is sent to both getZhiBo and personGet.
     */
    private RequestBean requestBean = new RequestBean();

    @Override
    protected int getLayoutId() {
        // Reading the extras here fills requestBean before initData sends it; a missing is_live
        // extra defaults to false, which selects the replay URL later.
        initIntent();
        return R.layout.activity_lvb;
    }

    private void initIntent() {
        Intent intent = getIntent();
        requestBean.setLive_id(intent.getStringExtra("live_id"));
        requestBean.setIs_live(intent.getBooleanExtra("is_live", false));
    }

    @Override
    protected void initView() {
        // The player is created in code and added to the player_layout frame, so it exists before
        // any stream URL is known.
        playerView = new PlayerView(mActivity);
        FrameLayout playerLayout = findViewById(R.id.player_layout);
        playerLayout.addView(playerView);
        nameTv = findViewById(R.id.name_tv);
        hostNameTv = findViewById(R.id.host_name_tv);
        clientNumTv = findViewById(R.id.client_num_tv);
        listItem = findViewById(R.id.list_item);

        adapter = new CommonAdapter<ZhiBoSkuListBean>(mActivity, R.layout.item_guess_sku_single, skuList) {
            @Override
            protected void convert(ViewHolder holder, ZhiBoSkuListBean bean, int position) {
                ImageView imageView = holder.getView(R.id.imageView);
                TextView nameView = holder.getView(R.id.tv_name);
                TextView priceView = holder.getView(R.id.tv_price);
                ImageView addView = holder.getView(R.id.add_card_ima);
                ImageLoaderProxy.getInstance().displayImage(mActivity, StringUtil.empty(bean.getPic()), imageView);
                nameView.setText(KtStringUtils.isBank(bean.getName()));
                // Price text is built as "￥" + the formatted single sale price + "/" + the single
                // unit.
                priceView.setText("￥" + StringUtil.formatZero(bean.getSingle_sale_price()) + "/" + KtStringUtils.isBank(bean.getSingle_unit()));
                // The add icon opens a NumInputDialog; on confirm it builds a one-item list with
                // this SKU's id and the typed quantity and passes it to addShoppingCard.
                addView.setOnClickListener(v -> new NumInputDialog(mActivity, (changed, number) -> {
                    // A blank entry adds nothing and sends no request.
                    if (StringUtil.isBlank(number)) {
                        return;
                    }
                    List<AddShoppingCardBean> list = new ArrayList<>();
                    AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                    addShoppingCardBean.setSkuId(bean.getId());
                    addShoppingCardBean.setQuantity(Integer.parseInt(number));
                    list.add(addShoppingCardBean);
                    getPresenter().addShoppingCard(list);
                }).show());
            }
        };
        listItem.setLayoutManager(new LinearLayoutManager(mActivity));
        listItem.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Starts the only request chain: details first, then the online count from inside
        // getZhiBo.
        getPresenter().getZhiBo(requestBean);
    }

    @Override
    public LvbPresenter createPresenter() {
        return new LvbPresenter(mActivity);
    }

    @Override
    public void getZhiBo(LvbResponse lvbResponse) {
        if (lvbResponse == null) {
            return;
        }
        nameTv.setText(KtStringUtils.isBank(lvbResponse.getName()));
        hostNameTv.setText(KtStringUtils.isBank(lvbResponse.getHost_name()));
        // When is_live is true the live_flv_url is played, otherwise live_url; the choice is
        // stored in requestBean, so the later personGet request carries it too.
        requestBean.setLive_url(requestBean.isIs_live() ? lvbResponse.getLive_flv_url() : lvbResponse.getLive_url());
        // setUp is called with caching off and the live name as title, then playback starts
        // straight away.
        playerView.getGSYVideoPlayer().setUp(requestBean.getLive_url(), false, lvbResponse.getName());
        playerView.getGSYVideoPlayer().startPlayLogic();
        // A null product list leaves the list untouched; a non-null one is appended and the
        // adapter refreshed.
        if (lvbResponse.getSku_list() != null) {
            skuList.addAll(lvbResponse.getSku_list());
            adapter.notifyDataSetChanged();
        }
        // The online count is requested only after details succeed, so it never runs when
        // lvbResponse is null.
        getPresenter().personGet(requestBean);
    }

    @Override
    public void personGet(PersonNumResponse personNumResponse) {
        if (personNumResponse != null) {
            // For example, a client_num of "35" is shown as "35人在线".
            clientNumTv.setText(String.format("%s人在线", KtStringUtils.isBank0(personNumResponse.getClient_num())));
        }
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        super.addCartSuccess(shoppingStatusNum);
        ToastUtil.showShortToast("添加成功");
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown.
        playerView.onDestroy();
        super.onDestroy();
    }
}
