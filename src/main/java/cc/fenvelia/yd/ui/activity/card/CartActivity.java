/*
 * Shows the user's cart as loaded from the server on each resume, and lets the user select lines,
 * change quantities, delete the selected lines and send them to order confirmation. Selection
 * lives on each SkuListBean in the adapter's list. After any change the same sequence runs:
 * isAllChecked() recomputes the flag, changeCheck() sets the select-all icon, changeEditStatus()
 * sets the delete and checkout state, and jisuanMoney() sets the totals. The row listeners in this
 * package call these package-private methods back through the adapter. Items passed to start() as
 * "skuId-skuNum" keys are preselected once the cart has loaded.
 */
package cc.fenvelia.yd.ui.activity.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.event.HomeRefresh;
import cc.fenvelia.yd.http.HttpManager;
import cc.fenvelia.yd.http.HttpRequestListener;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderSrockOutResponse;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.ui.activity.card.mvp.CarPresenter;
import cc.fenvelia.yd.ui.activity.card.mvp.CartView;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.order.confirm.ConfirmOrderActivity;
import cc.fenvelia.yd.ui.fragment.home.api.bean.HomeBena;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.Arith;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.date.CountDownTimer;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.dialog.BlockConfirmDialog;
import net.ralroren.base.wight.dialog.NewConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseMvpActivity<CartView, CarPresenter> implements CartView {
    /**
     * Assigned in getLayoutId and used as the Context for dialogs, intents, preferences and the
     * adapter.
     */
    Activity mActivity;
    private TitleBar mTitle;
    private LinearLayout mBottomLayout;
    private RecyclerView mCartExpandablelistview;
    private ImageView mNormalCb;
    private TextView mPriductionNum;
    private TextView mMoneyTv;
    private TextView mJiesuanTv;
    private View vNoConent;
    private LinearLayout packger_linear;
    private TextView tvQugg;

    RecyclerViewNotHeadFootAdapter adapter;

    private List<ActiveRestaurantListResponse> userAddress;

    private NewConfirmDialog confirmDialog = null;
    private NewConfirmDialog deleteConfirmDialog = null;
    private CountDownTimer countTimer;
    /**
     * Cached result of isAllChecked(), which decides whether the select-all toggle checks or
     * unchecks every line; it is recomputed after each selection change.
     */
    boolean isAllChecked;
    /**
     * Starts empty and is handed to the adapter in initAdapter; getCartSkus replaces it with the
     * server response, which may be null.
     */
    private List<SkuListBean> listBean = new ArrayList<>();
    private Map<Integer, OrderItemBean> orderItemBeanMap = new HashMap<>();
    /**
     * Keys in the same "skuId-skuNum" form that start() builds; null when the activity was started
     * without that extra.
     */
    private ArrayList<String> oneMores;
    BlockConfirmDialog blockConfirmDialog;


    /**
     * Encodes each item as skuId and skuNum joined by "-", for example id 15 with skuNum 2 gives
     * "15-2". getCartSkus builds the same key to match lines, so both formats must stay identical.
     * A null list or null entries give fewer or no keys.
     */
    public static void start(Activity activity, List<SkuListBean> list) {
        ArrayList<String> oneMores = new ArrayList<>();
        if (list != null) {
            for (SkuListBean bean : list) {
                if (bean != null) {
                    oneMores.add(bean.getSkuId() + "-" + bean.getSkuNum());
                }
            }
        }
        Intent intent = new Intent(activity, CartActivity.class);
        intent.putStringArrayListExtra("oneMores", oneMores);
        activity.startActivity(intent);
    }

    /**
     * Besides returning the layout, stores this activity in mActivity and subscribes to HomeBena
     * events on RxBus.
     */
    @Override
    protected int getLayoutId() {
        this.mActivity = this;
        initRxBus();
        return R.layout.fragment_car;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        RxBus.getInstance().toObservable(DISPOSABLE, HomeBena.class, bena -> {
            initData();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        oneMores = getIntent().getStringArrayListExtra("oneMores");
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        mTitle = (TitleBar) findViewById(R.id.title);
        mTitle.setTitle("购物车");
        mTitle.setLeftClickFinish(mActivity);
        // The right title button starts with empty text; changeEditStatus sets it to the delete
        // label only while some line is selected.
        mTitle.setRightTextButton("", v -> {
            deleteConfirmDialog = new NewConfirmDialog(mActivity, "删除商品",
                    "确定删除选中的商品吗？", "再想想", "确定", v1 -> {
                if (deleteConfirmDialog != null) {
                    deleteConfirmDialog.dismiss();
                }
            }, v12 -> {
                // Splits the adapter list into kept lines (temp) and selected lines (delete). The
                // request sends only the selected ones, and only on success does the adapter
                // receive the kept lines and the UI get refreshed.
                if (adapter != null){
                    List<SkuListBean> temp = new ArrayList<>();
                    final List<SkuListBean> delete = new ArrayList<>();
                    for (SkuListBean value : (List<SkuListBean>)adapter.getList()) {
                        if(!value.isChecked()){
                            temp.add(value);
                        }else {
                            delete.add(value);
                        }
                    }

                    HttpManager.getInstance().deleteCart(delete, new HttpRequestListener<HttpBaseBean>() {
                        @Override
                        protected void onSuccess(HttpBaseBean data) {
                            // The kept count becomes the stored cart count; for example, 5 lines
                            // with 2 selected saves 3.
                            saveCartNum(temp.size());
                            adapter.addList(temp);
                            isAllChecked  = isAllChecked();
                            changeCheck(isAllChecked);
                            changeEditStatus();
                            if (adapter.getList() != null && adapter.getList().size() > 0){
                                hasList(true);
                            }else {
                                hasList(false);
                            }
                            jisuanMoney();
                        }

                        @Override
                        protected void onFailure(String message) {
                            shoePop(message);
                        }
                    });
                }
                // The dialog is closed as soon as the request is sent, without waiting for it; a
                // failure message appears later through shoePop.
                if (deleteConfirmDialog != null) {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.show();
        });
        mCartExpandablelistview = (RecyclerView) findViewById(R.id.cart_expandablelistview);
        mNormalCb = (ImageView) findViewById(R.id.packger_cb);
        packger_linear = (LinearLayout) findViewById(R.id.packger_linear);
        mPriductionNum = (TextView) findViewById(R.id.priduction_num);
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        mJiesuanTv = (TextView) findViewById(R.id.jiesuan_tv);
        initAdapter();
        mCartExpandablelistview.setLayoutManager(new LinearLayoutManager(mActivity));
        mCartExpandablelistview.setAdapter(adapter);

        tvQugg = (TextView) findViewById(R.id.tv_cart_qugg);
        // The empty-cart link posts a HomeRefresh for tab 0 before opening MainActivity.
        tvQugg.setOnClickListener((v) -> {
            MyLog.e("跳转回主页面");
            HomeRefresh homeRefresh = new HomeRefresh();
            homeRefresh.setTabindex(0);
            RxBus.getInstance().post(homeRefresh);
            Intent intent2 = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent2);
        });
        vNoConent = findViewById(R.id.not_content);
        vNoConent.setVisibility(View.GONE);
        // Flips every line according to the cached flag rather than rescanning, then runs the
        // refresh sequence so the icon, buttons and totals match.
        packger_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllChecked) {
                    unCheckAll();
                } else {
                    checkAll();
                }
                isAllChecked = !isAllChecked;
                changeCheck(isAllChecked);
                changeEditStatus();
                jisuanMoney();
            }
        });
        mJiesuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Collects only the checked lines. The checkout button is disabled by changeEditStatus when
     * nothing is checked, so the list is normally non-empty. An ArrayList goes into the intent
     * through the Serializable putExtra overload.
     */
    private void submit() {
        if (adapter != null && adapter.getList() != null){
            ArrayList<SkuListBean> list = new ArrayList<>();
            for (SkuListBean values : (List<SkuListBean>)adapter.getList()) {
                if (values.isChecked()){
                    list.add(values);
                }
            }
            Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
            intent.putExtra("skus", list);
            startActivity(intent);
        }
    }

    final void changeCheck(boolean isAllChecked) {
        if (isAllChecked) {
            mNormalCb.setImageResource(R.mipmap.icon_select);
        } else {
            mNormalCb.setImageResource(R.mipmap.icon_un_select);
        }
    }

    /**
     * Sums realPrice × skuQty with Arith for the checked lines only, and num counts lines, not
     * units. For example, a line at 12.5 × 2 plus one at 3 × 1 gives money 28 and num 2. Lines
     * that are not checked leave both values unchanged.
     */
    final void jisuanMoney() {
        if (adapter != null && adapter.getList() != null) {
            List<SkuListBean> list = adapter.getList();
            //商品总个数
            int num = 0;
            //总计金额
            double money = 0;
            for (SkuListBean bean : list) {
                if (bean.isChecked()) {
                    money = Arith.add(money, Arith.mul(bean.getRealPrice(), bean.getSkuQty()));
                    num++;
                }
            }
            mMoneyTv.setText(String.format("¥ %s", "" + StringUtil.formatRoundHalfUp2Scale(money)));
            mPriductionNum.setText(String.format("共计%s件商品", num));
        }
    }


    /**
     * Reloads the cart on every resume, so the list and selection are rebuilt from the server
     * after returning from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCartSkus();
    }

    private void getCartSkus() {
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> data) {
                listBean = data;

                // A null or empty response shows the empty view and leaves the adapter's list
                // unchanged.
                if (listBean != null && listBean.size() > 0) {
                    adapter.addList(listBean);
                    hasList(true);
                } else {
                    hasList(false);
                }
                // Clears the selection UI and the totals; without preselection keys the totals
                // stay blank until the user selects something.
                isAllChecked = false;
                changeCheck(isAllChecked);
                changeEditStatus();
                mMoneyTv.setText("");
                mPriductionNum.setText("");
                // Preselect the items passed in through start()
                if (oneMores != null && oneMores.size() > 0 && adapter != null) {
                    List<SkuListBean> list = adapter.getList();
                    for (int i = 0; i < list.size(); i++) {
                        SkuListBean skuListBean = list.get(i);
                        if(skuListBean != null){
                            String key = skuListBean.getSkuId() + "-" + skuListBean.getSkuNum();
                            boolean isCheck = false;
                            // Breaks on the first match so isCheck stays true; without the break a
                            // later non-matching entry would reset it to false.
                            for (int k = 0; k < oneMores.size(); k++) {
                                isCheck = key.equals(oneMores.get(k));
                                if (isCheck){
                                    break;
                                }
                            }
                            skuListBean.setChecked(isCheck);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    isAllChecked  = isAllChecked();
                    changeCheck(isAllChecked);
                    changeEditStatus();
                    jisuanMoney();
                }
            }

            @Override
            protected void onFailure(String message) {

            }
        });
    }

    /**
     * Shows either the empty-cart view or the list together with the bottom bar, never both.
     */
    final void hasList(boolean has) {
        if (has) {
            vNoConent.setVisibility(View.GONE);
            mCartExpandablelistview.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            vNoConent.setVisibility(View.VISIBLE);
            mCartExpandablelistview.setVisibility(View.GONE);
        }
    }

    private void unCheckAll() {
        if (adapter != null){
            for (SkuListBean bean : (List<SkuListBean>)adapter.getList()) {
                bean.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void checkAll() {
        if (adapter != null){
            for (SkuListBean bean : (List<SkuListBean>)adapter.getList()) {
                bean.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One selected line is enough to show the delete text and to enable the checkout button in
     * red. With none, the delete text is cleared and the button is disabled and grey.
     */
    final void changeEditStatus() {
        if (adapter != null) {
            boolean hasChecked = false;
            for (SkuListBean values : (List<SkuListBean>)adapter.getList()) {
                hasChecked = values.isChecked();
                if (hasChecked){
                    break;
                }
            }
            if (hasChecked) {
                mTitle.setRightText("删除");
                mJiesuanTv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                mJiesuanTv.setEnabled(true);
                mJiesuanTv.setTextColor(Color.WHITE);
            } else {
                mTitle.setRightText("");
                mJiesuanTv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_2);
                mJiesuanTv.setEnabled(false);
                mJiesuanTv.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Stops at the first unchecked line and returns false. It returns true only when the list is
     * non-empty and every line is checked; an empty list never enters the loop and so gives false.
     */
    final boolean isAllChecked() {
        boolean isCheck = false;
        if (adapter != null) {
            for (SkuListBean item : (List<SkuListBean>)adapter.getList()) {
                isCheck = item.isChecked();
                if (!isCheck) {
                    break;
                }
            }
        }
        return isCheck;
    }

    @Override
    public CarPresenter createPresenter() {
        return new CarPresenter(mActivity);
    }

    @Override
    public void orderStrockOut(List<OrderSrockOutResponse> list) {

    }


    @Override
    public void getShoppingCarList(ShoppingListResponse shop) {

    }

    @Override
    public void getError(String string) {

    }

    @Override
    public void loginStatus() {

    }

    @Override
    public void notLoginStatus() {

    }


    @Override
    public void updateCartSuccess(int productionId, int number) {
    }

    @Override
    public void updateCartFail() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the "cartTip" value from the JSON, or a fixed fallback text when that value is missing
     * or empty. Malformed JSON is only printed, and the tip view keeps its previous text.
     */
    @Override
    public void onGetCartTips(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String cartTip = jsonObject.optString("cartTip");
            TextView tv = (TextView) findViewById(R.id.tv_cart_tips);
            if (!TextUtils.isEmpty(cartTip)) {
                tv.setText(cartTip);
            } else {
                tv.setText("购物遇到任何问题都可以与专属销售联系");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            initData();
        }
    }

    /**
     * The adapter gets this activity so the row listeners can reach its refresh methods and
     * updateCart.
     */
    private void initAdapter() {
        adapter = new CartLineAdapter(this, listBean, mActivity);
    }

    /**
     * Sends the new quantity for the line's skuId and skuNum. Only on success does the local
     * quantity change before the list and totals refresh.
     */
    final void updateCart(final int num, final SkuListBean bean) {
        // Captured before the request, while bean still holds the old quantity.
        boolean isReduce = num < bean.getSkuQty();
        HttpManager.getInstance().updateCart(String.valueOf(bean.getSkuId()), String.valueOf(bean.getSkuNum()), String.valueOf(num),
                new HttpRequestListener<HttpBaseBean>() {
                    @Override
                    protected void onSuccess(HttpBaseBean data) {
                        bean.setSkuQty(num);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        jisuanMoney();
                    }

                    @Override
                    protected void onFailure(String message) {
                        shoePop(message);
                        // On a failed decrease the lower quantity is still applied locally; a
                        // failed increase keeps the old one. For example, 3→2 failing shows 2,
                        // while 3→4 failing stays at 3.
                        if (isReduce) {
                            bean.setSkuQty(num);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            jisuanMoney();
                        }
                    }
                });
    }

    /**
     * Keeps the dialog in a field so the button lambda can dismiss it; each call replaces the
     * previous dialog reference.
     */
    final void shoePop(String message) {
        blockConfirmDialog = new BlockConfirmDialog(mActivity, message,
                "知道了", s -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }


    /**
     * Stores the count under "cart_tip" and posts HomeCardNumRefresh so subscribers can update
     * their cart count.
     */
    private void saveCartNum(int cartNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", cartNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> response) {

    }
}
