/*
 * Runs a product search screen. Typing asks the presenter for suggestions, and submitting a word
 * asks it for results. A word can be submitted by the enter key, the search button, a suggestion
 * row, a history row or a hot-search label; each of these resets page to 1 first. Replies come
 * back through the SearchView callbacks. The result callbacks call getHeadData(true) to switch the
 * layout into result mode, then replace or extend searchResultList depending on page. The isSearch
 * flag is shared by getHeadData and the text watcher, so suggestion replies that arrive while
 * results are showing are dropped until the text changes again.
 */
package cc.fenvelia.yd.ui.activity.search;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.HomeGuessDetailAdapter;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;
import cc.fenvelia.yd.event.HomeCardNumRefresh;
import cc.fenvelia.yd.model.cart.response.ShoppingStatusNum;
import cc.fenvelia.yd.ui.activity.card.CartActivity;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.detail.mvp.ShoppingCartPresenter;
import cc.fenvelia.yd.ui.activity.search.bean.SearchHistoryList;
import cc.fenvelia.yd.ui.activity.search.bean.TestBean;
import cc.fenvelia.yd.ui.activity.search.mvp.SearchPresenter;
import cc.fenvelia.yd.ui.activity.search.mvp.SearchView;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuResponse;
import cc.fenvelia.yd.utils.KtStringUtils;
import cc.fenvelia.yd.utils.live.DensityUtil;
import cc.fenvelia.yd.weight.LabelsView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.rxutils.RxBus;
import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.wight.ToastUtil;

public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView {

    private LabelsView labelsView;
    private LinearLayout hot_search_linear,scroll_view,under_review_linear;
    ArrayList<TestBean> testList = new ArrayList<>();

    private RecyclerView search_history_recycler;
    private LinearLayout search_history_linear;
    private RecyclerViewNotHeadFootAdapter historyAdapter;
    private RecyclerView edit_search_action_recycler;
    List<SearchHistoryList> history = new ArrayList<>();
    private TextView clear_history_tv;
    private RecyclerViewNotHeadFootAdapter edit_search_action_adapter;
    private List<TestBean> editSearchActionList = new ArrayList<>();
    private EditText search_ed;
    private TextView search_action;
    private LinearLayout all_search_history_linear;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private ImageView mIvMenu;
    private FrameLayout mViewNum;

    private TextView card_num_ima;

    private HomeGuessDetailAdapter searchResultApdater;
    private List<SkuListBean> searchResultList = new ArrayList<>();
    private int page = 1;
    private int pageSize = 20;
    private View deleteView;
    private long time = 0;
    private boolean isRefresh = false;
    private boolean isAuto = true;
    private int white= 0xFFFFFF, black=0x333333;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        //设置颜色
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        //初始化计时器
        initCountTimer();
        findViewById(R.id.before_ima).setOnClickListener(v -> finish());
        labelsView = findViewById(R.id.labels);

        hot_search_linear = findViewById(R.id.hot_search_linear);

        search_history_recycler = findViewById(R.id.search_history_recycler);
        search_history_linear = findViewById(R.id.search_history_linear);
        clear_history_tv = findViewById(R.id.clear_history_tv);

        // The adapter is built here so that it exists before setAdapter below; without this call
        // the recycler would get a null adapter.
        initHistoryAdapter();
        search_history_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        search_history_recycler.setAdapter(historyAdapter);
        // Clearing goes through the presenter only; the section is hidden when the
        // deleterAllHistory callback comes back.
        clear_history_tv.setOnClickListener(v -> getPresenter().deleterAllHistory());

        search_ed = findViewById(R.id.search_ed);
        search_action = findViewById(R.id.search_action);
        search_ed.setFocusable(true);
        search_ed.setFocusableInTouchMode(true);
        search_ed.requestFocus();
        // Every edit, including the setText calls in the click handlers, passes through this
        // watcher and sends a suggestion request.
        search_ed.addTextChangedListener(watcher);

        edit_search_action_recycler = findViewById(R.id.edit_search_action_recycler);
        initSearchActionAdapter();
        edit_search_action_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        edit_search_action_recycler.setAdapter(edit_search_action_adapter);
        all_search_history_linear = findViewById(R.id.all_search_history_linear);

        search_ed.setOnKeyListener((v, keyCode, event) -> {
            // Only the enter key-down starts a search, so one press sends one request. The
            // matching up event falls to the else branch and is not consumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);

                inputMethodManager
                    .hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String keyWord = search_ed.getText().toString().trim();

                // An empty keyword still hides the keyboard and consumes the key, but sends no
                // request.
                if (!TextUtils.isEmpty(keyWord)) {
                    // Page 1 makes setSearchData replace the result list instead of appending to
                    // it.
                    page = 1;
                    getPresenter().getSearchList(keyWord, page, pageSize);
                }
                return true;
            } else {
                return false;
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);
        mIvMenu = findViewById(R.id.iv_menu);
        mIvMenu.setVisibility(View.GONE);
        mRefreshLayout
            .setOnRefreshListener(
                refreshLayout -> {
                    // Pull-to-refresh reloads the first page; the spinner is stopped by
                    // getHeadData(true) when the reply arrives.
                    page = 1;
                    String keyWord = search_ed.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        getPresenter().getSearchList(keyWord, page, pageSize);
                    }
                });
        mRefreshLayout
            .setOnLoadMoreListener(
                refreshLayout -> {
                    // The counter is raised before the request, and setSearchData appends whenever
                    // page > 1. For example, page 1 gives 20 items, this makes page 2, and the
                    // next 20 are appended to give 40.
                    page++;
                    String keyWord = search_ed.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        getPresenter().getSearchList(keyWord, page, pageSize);
                    }
                });
        initSearchResultApdater();
        // The list starts as one column; the menu button switches it between 1 and 2 spans.
        gridLayoutManager = new GridLayoutManager(mActivity, 1);
        mListItem.setLayoutManager(gridLayoutManager);
        mListItem.setAdapter(searchResultApdater);

        // Spacing is added only in two-column mode. The offsets read the span count at layout
        // time, so a toggle followed by notifyDataSetChanged applies them.
        mListItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int leftWidth = DensityUtil.dp2px(mActivity, 5);
            private int topWidth = DensityUtil.dp2px(mActivity, 6);
            private int centerWidth = DensityUtil.dp2px(mActivity, 1);
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (gridLayoutManager.getSpanCount() == 2) {// 添加分割线
                    int itemPosition=parent.getChildAdapterPosition(view);
                    // Even positions form the left column and odd ones the right. With the 5dp
                    // outer width and 1dp inner width, a grid row gets 5dp at each screen edge and
                    // 1dp + 1dp = 2dp between the cards. Only positions 0 and 1, the first row,
                    // get the 6dp top gap.
                    if(itemPosition%2==0){
                        outRect.left=leftWidth;
                        outRect.right=centerWidth;
                    }else{
                        outRect.left=centerWidth;
                        outRect.right=leftWidth;
                    }
                    if(itemPosition == 0 || itemPosition == 1){
                        outRect.top =topWidth;
                    }
                }
            }
        });

        // Toggles 1 ⇄ 2 spans. Each item's _flag follows the same mapping that setSearchData uses:
        // one column gives 2, two columns give -1. This keeps new pages and toggled pages
        // consistent.
        mIvMenu.setOnClickListener(v -> {
            int sp = gridLayoutManager.getSpanCount();

            int _flag = 2;
            if(sp == 1){
                gridLayoutManager.setSpanCount(2);
                _flag= -1;
                mListItem.setBackgroundColor(Color.parseColor("#f5f5f5"));
                mIvMenu.setImageResource(R.drawable.icon_search_single_menu);
            }else{
                mIvMenu.setImageResource(R.drawable.icon_search_gird_menu);
                gridLayoutManager.setSpanCount(1);
            }
            // The flags are rewritten on the list the adapter was last given, then the whole list
            // is redrawn.
            if(searchResultList != null){
                for (SkuListBean skuListBean: searchResultList) {
                    skuListBean.set_flag(_flag);
                }
            }
            if(searchResultApdater != null){
                searchResultApdater.notifyDataSetChanged();
            }
        });
        mViewNum = findViewById(R.id.view_num);
        card_num_ima = findViewById(R.id.card_num_ima);
        mViewNum.setOnClickListener(v -> startActivity(new Intent(SearchActivity.this.mActivity, CartActivity.class)));

        // Does the same as the enter key, but without hiding the keyboard.
        search_action.setOnClickListener(v -> {
            page = 1;
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().getSearchList(keyWord, page, pageSize);
            }
        });
        deleteView = findViewById(R.id.delete);
        // setText("") fires the watcher with an empty word, which hides the results and shows
        // history. changeViewState(true) takes away the empty-state panel if it was showing.
        deleteView.setOnClickListener(v->{
            changeViewState(true);
            page = 1;
            search_ed.setText("");
            search_ed.requestFocus();
        });
        scroll_view = findViewById(R.id.scroll_view);
        // The initial state shows scroll_view and hides the empty-state panel, which is the same
        // as changeViewState(true).
        scroll_view.setVisibility(View.VISIBLE);
        under_review_linear = findViewById(R.id.under_review_linear);
        under_review_linear.setVisibility(View.GONE);
    }

    GridLayoutManager gridLayoutManager;

    private void initSearchResultApdater() {
        // The cast needs the presenter from createPresenter to also be a ShoppingCartPresenter;
        // any other type would throw ClassCastException here. Later pages reach the adapter
        // through addList in setSearchData.
        searchResultApdater = new HomeGuessDetailAdapter(searchResultList,mActivity, (ShoppingCartPresenter) getPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is reread on each resume, so it shows a count changed on the cart screen. The
        // same key is read by the RxBus handler in initData.
        int tip = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        card_num_ima.setText(KtStringUtils.isBank(tip));
    }

    private void initSearchActionAdapter() {
        edit_search_action_adapter = new RecyclerViewNotHeadFootAdapter<TestBean>(
                editSearchActionList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.app_item_search_action, parent, false);

                return new RecyclerViewHolder(mActivity, view);
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Binds straight from editSearchActionList by position, so getAssociatedSearch
                // refills that same list in place.
                holder.setText(R.id.keywork_tv, editSearchActionList.get(position).getWord());
            }
        };
        edit_search_action_adapter.setOnItemClickListener((view, position) -> {
            String w = editSearchActionList.get(position).getWord();
            // setText runs before the search request and fires the watcher. That clears isSearch
            // and sends a suggestion request too; if the result reply arrives first, the later
            // suggestion reply is dropped by getHeadData(false).
            search_ed.setText(KtStringUtils.isBank(w));
            page = 1;
            getPresenter().getSearchList(w, page, pageSize);

        });
    }

    private void initHistoryAdapter() {
        historyAdapter = new SearchHistoryAdapter(this, history, mActivity);
        // This listener and SearchHistoryAdapter both index the same history list object; null
        // entries are skipped.
        historyAdapter.setOnItemClickListener((view, position) -> {
            SearchHistoryList s = history.get(position);
            if (s != null) {
                String keyWord = s.getKetyWord();
                page = 1;
                getPresenter().getSearchList(keyWord, page, pageSize);
                // Here the search is sent before setText, which is the opposite order from the
                // suggestion click, but the watcher still sends a suggestion request.
                search_ed.setText(keyWord);
            }
        });
    }

    @Override
    protected void initData() {
        // While the subscription lives, each HomeCardNumRefresh event rereads the cart_tip
        // preference into the badge. The null checks skip events that arrive before the badge view
        // exists.
        RxBus.getInstance().toObservable(
                DISPOSABLE,
                HomeCardNumRefresh.class,
                homeCardRefresh -> {
                    if (card_num_ima != null && homeCardRefresh != null) {
                        int tip1 = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                        card_num_ima.setText(KtStringUtils.isBank(tip1));
                    }
                });
        // Both replies come back asynchronously through queryAllHistory and getHotSearch.
        getPresenter().queryAllHistory();
        getPresenter().getHotSearch();
        // With no selection mode, labels work as plain buttons. Clicks with null data are ignored,
        // and data is cast to TestBean because getHotSearch fills the labels from testList.
        labelsView.setSelectType(LabelsView.SelectType.NONE);
        labelsView.setOnLabelClickListener((label, data, position) -> {
            if (data == null) {
                return;
            }
            String name = ((TestBean) data).getName();
            page = 1;
            getPresenter().getSearchList(name, page, pageSize);
            search_ed.setText(name);
        });
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(mActivity);
    }

    @Override
    public void getHotSearch(List<TestBean> list) {
        // A null list hides the section. An empty list shows it with no labels.
        if (list == null) {
            hot_search_linear.setVisibility(View.GONE);
        } else {
            hot_search_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                TestBean testBean = list.get(i);
                if (testBean != null) {
                    // testList is not cleared here, so each call adds to the labels already held.
                    // Null entries are skipped.
                    testList.add(new TestBean(testBean.getWord(), 1));
                }
            }
            labelsView.setLabels(testList, (label, position, data) -> data.getName());
        }
    }

    /**
     * 获取搜索列表
     *
     * @param searchResponse
     */
    @Override
    public void getSearchList(SkuResponse searchResponse) {
        // Only this result callback shows the grid toggle and resets its icon; getKaSearchList
        // leaves it untouched.
        mIvMenu.setVisibility(View.VISIBLE);
        mIvMenu.setImageResource(R.drawable.icon_search_gird_menu);
        // getHeadData(true) runs before the null check, so a failed reply also stops the refresh
        // and load-more spinners and leaves suggestion mode.
        getHeadData(true);
        if (searchResponse != null) {
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                // The saved word is whatever the edit box holds when the reply arrives, not the
                // parameter that was sent.
                getPresenter().saveSearch(keyWord);
            }
            setSearchData(searchResponse.getSkuList());

        } else {
            // A null reply on page 1 shows the empty-state panel; on a later page the results
            // already shown stay.
            if (page == 1) {
                changeViewState(false);
            }
        }
    }

    /**
     * An empty or null page 1 shows the empty-state panel. An empty later page changes nothing, so
     * the list stays as it was.
     */
    private void setSearchData(List<SkuListBean> searchResponseNameTheProduct) {
        if (searchResponseNameTheProduct != null && searchResponseNameTheProduct.size() > 0) {
            changeViewState(true);
            if (page > 1) {
                searchResultList.addAll(searchResponseNameTheProduct);
            } else {
                // Page 1 replaces the reference with the response's own list, and later pages are
                // appended into that list object.
                searchResultList = searchResponseNameTheProduct;
            }
            for (SkuListBean skuListBean: searchResultList) {
                // Every item is re-flagged, old ones included. For example, in two-column mode
                // each item gets -1.
                skuListBean.set_flag(gridLayoutManager.getSpanCount()==1?2:-1);
            }
            searchResultApdater.addList(searchResultList);
        } else if(page == 1){
            changeViewState(false);
        }
    }

    @Override
    public void getKaSearchList(SkuResponse searchResponse) {
        getHeadData(true);
        if (searchResponse != null) {
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().saveSearch(keyWord);
            }
            setSearchData(searchResponse.getContent());

        } else {
            if (page == 1) {
                changeViewState(false);
            }
        }
    }

    /**
     * True while results are on screen. getHeadData(true) sets it and the text watcher clears it
     * on any edit.
     */
    private boolean isSearch = false;
    /**
     * Passing true switches to result mode and always returns true. Passing false prepares
     * suggestion mode, but returns false without changing anything while isSearch is set.
     * getAssociatedSearch relies on that return value to drop late suggestion replies.
     */
    private synchronized boolean getHeadData(boolean isSearch) {
        if(isSearch){
            this.isSearch = true;
            search_action.setVisibility(View.GONE);
            mViewNum.setVisibility(View.VISIBLE);
            search_ed.clearFocus();
            edit_search_action_recycler.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            all_search_history_linear.setVisibility(View.GONE);
            // Both spinners are finished whichever of the two started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (isRefresh) {
                page = 1;
            }
        }else{
            if(this.isSearch){
                return false;
            }
            // This clears the result and empty-state views; the caller then shows either the
            // suggestion list or the history.
            all_search_history_linear.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            under_review_linear.setVisibility(View.GONE);
            scroll_view.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void deleteKeyWord() {
        // After a single word is deleted, the history is queried again so that the list drops the
        // word.
        getPresenter().queryAllHistory();
    }

    @Override
    public void queryAllHistory(List<SearchHistoryList> historyList) {
        if (historyList != null && historyList.size() > 0) {
            search_history_linear.setVisibility(View.VISIBLE);
            // Refilled in place rather than reassigned, because SearchHistoryAdapter and the row
            // click listener hold this same list object. A null or empty reply only hides the
            // section, and the old entries remain.
            history.clear();
            history.addAll(historyList);
            historyAdapter.addList(history);
        } else {
            search_history_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleterAllHistory() {
        // Only hides the section; the entries in history are not cleared here.
        search_history_linear.setVisibility(View.GONE);
    }

    @Override
    public void getAssociatedSearch(List<TestBean> associatedSearchList) {
        // A false return means results are showing, so a suggestion reply for an earlier keystroke
        // is discarded.
        if(!getHeadData(false)){
            return;
        }
        if (associatedSearchList != null && associatedSearchList.size() > 0) {
            edit_search_action_recycler.setVisibility(View.VISIBLE);
            editSearchActionList.clear();
            editSearchActionList.addAll(associatedSearchList);
            edit_search_action_adapter.addList(editSearchActionList);
        } else {
            all_search_history_linear.setVisibility(View.VISIBLE);
            edit_search_action_recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAssociatedSearchFail() {

    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit ends result mode, so the next suggestion reply will be shown.
            isSearch = false;
            String keyWord = s.toString().trim();
            if(StringUtil.isEmpty(keyWord)){
                search_action.setVisibility(View.GONE);
                mViewNum.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
            }else{
                search_action.setVisibility(View.VISIBLE);
                mViewNum.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                // A request goes out on each change that leaves non-empty text, with no delay.
                getPresenter().getAssociatedSearch(keyWord);
            }
            // For empty text, the results and suggestions are hidden and history is shown. This is
            // the path that the delete button takes through setText("").
            if (keyWord.length() <= 0) {
                edit_search_action_recycler.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                all_search_history_linear.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        int count = 0;
        // The count stays 0 when the reply is null; the success toast shows in both cases.
        if (shoppingStatusNum != null) {
            count = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        saveCartNum(count);
        ToastUtil.showShortToast("添加购物车成功");
    }
    private void initCountTimer() {
    }
    private void changeViewState(boolean isShow){
        // true shows scroll_view and hides the under_review_linear panel, and false does the
        // opposite. Search replies use false for an empty first page.
        if(isShow) {
            scroll_view.setVisibility(View.VISIBLE);
            under_review_linear.setVisibility(View.GONE);
        }else{
            scroll_view.setVisibility(View.GONE);
            under_review_linear.setVisibility(View.VISIBLE);
        }
    }
    private void refreshData(List<OrderItemBean> orderItems) {

    }
    private void saveCartNum(int num) {

    }
}
