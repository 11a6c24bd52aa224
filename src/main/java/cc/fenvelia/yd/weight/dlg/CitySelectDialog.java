/*
 * Shows a bottom dialog with a searchable list of cities, grouped by section headers. When it is
 * built, it asks the presenter for the city list for the given phone. setData takes the result,
 * puts registered cities first under one header, and sorts the rest by the first letter of their
 * pinyin. temp keeps the full sorted list and list holds the rows now shown, which filterData
 * narrows as the user types. Tapping an unregistered city passes it to the listener and closes the
 * dialog; registered rows show a link that opens login instead.
 */
package cc.fenvelia.yd.weight.dlg;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.user.api.bean.response.CityListBean;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import cc.fenvelia.yd.utils.KtStringUtils;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.app.BaseDialog;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.wight.ToastUtil;

public class CitySelectDialog extends BaseDialog {

    private RelativeLayout mDatewheelContainer;
    private LinearLayout mDatewheelChildview;
    private RecyclerView mRecyclerView;

    private DateWheelClickListener listener = null;
    Context context;
    private int type;
    /**
     * Rows currently shown. Row binding, item clicks and the group headers all read this field by
     * position, so it must match what the adapter was last given.
     */
    List<CityListBean> list = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter adapter = null;
    private UserRegisteredPresenter userRegisteredPresenter;
    private EditText etFilter;
    private TabLayout tlType;
    String phone;
    /**
     * Written into the py field of registered cities. The same value is the header text of their
     * group, the trigger for showing the login link and the reason their row clicks are ignored.
     */
    private static final String GROUP_TOP_KEY = "已注册的供应商";
    /**
     * Full list from the last setData, kept apart from list so that filtering can always start
     * again from every city.
     */
    private List<CityListBean> temp = new ArrayList<>();

    public CitySelectDialog(Context context, int type, UserRegisteredPresenter userRegisteredPresenter, DateWheelClickListener listener, String phone) {
        super(context);
        this.context = context;
        this.type = type;
        this.userRegisteredPresenter = userRegisteredPresenter;
        this.listener = listener;
        this.phone = phone;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_select);
        getWindow().setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDatewheelContainer = findViewById(R.id.datewheel_container);
        mDatewheelChildview = findViewById(R.id.datewheel_childview);
        mRecyclerView = findViewById(R.id.recycler_view);
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setAdapter(adapter);

        setDismissLoyoutOut(R.id.datewheel_container, R.id.datewheel_childview);

        etFilter = findViewById(R.id.et_filter);
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter runs again after every edit, so clearing the box brings back the full
                // list.
                filterData(s.toString());
            }
        });
        tlType = findViewById(R.id.tl_type);
        // Only the request is made here. The dialog gets rows when setData is called with the
        // result.
        userRegisteredPresenter.getRegisterCityList(phone);
    }

    /**
     * Keeps cities whose name contains the text (String.contains, exact and case-sensitive). If
     * nothing matches, it shows a toast and falls back to the full list rather than an empty one.
     * Empty text always gives the full list.
     */
    private void filterData(String string) {
        List<CityListBean> filterList = new ArrayList<>();
        for (CityListBean city : temp) {
            //过滤规则：把所有名称包含 string 的item过滤出来。
            if (city.getName().contains(string)) {
                filterList.add(city);
            }
        }
        if (filterList.size() > 0) {
            list = filterList;
        } else {
            ToastUtil.showShortToast("未查到");
            list = temp;
        }
        if (TextUtils.isEmpty(string)) {
            list = temp;
        }
        adapter.addList(list);
    }

    /**
     * A null list leaves temp empty. Each non-null bean with registered 1 or 0 gets its py field
     * changed in place. Beans with any other registered value are left out of the result.
     */
    public void setData(List<CityListBean> list) {
        this.list = list;
        if (this.list != null) {
            List<CityListBean> listed = new ArrayList<>();
            List<CityListBean> listUn = new ArrayList<>();
            for (CityListBean cityListBean : this.list) {
                if (cityListBean.getRegistered() == 1) {
                    cityListBean.setPy(GROUP_TOP_KEY);
                    listed.add(cityListBean);
                } else if (cityListBean.getRegistered() == 0) {
                    listUn.add(cityListBean);
                }
            }
            // The first sort is by full name with a China-locale Collator. Collections.sort is
            // stable, so when the later sort by initial runs, names stay in this order within each
            // letter.
            final Comparator<Object> com = Collator.getInstance(Locale.CHINA);
            Collections.sort(listUn, (o1, o2) -> {

                return com.compare(o1.getName(), o2.getName());

            });
            // Sets the pinyin library again on every setData call, with fixed readings for two
            // city names whose characters have more than one reading.
            Pinyin.init(Pinyin.newConfig().with(new PinyinMapDict() {
                @Override
                public Map<String, String[]> mapping() {
                    HashMap<String, String[]> map = new HashMap<String, String[]>();
                    map.put("重庆", new String[]{"CHONG", "QING"});
                    map.put("长春", new String[]{"CHANG", "CUN"});
                    return map;
                }
            }));
            for (CityListBean cityListBean : listUn) {
                if (cityListBean != null) {
                    // Fallback initial, used when toPinyin returns null or an empty string; such
                    // cities fall under a "#" header.
                    String py = "#"; // 取不到拼音时的默认值
                    // 根据拼音得到一个以 “，” 分隔的字符串，如 zhong,guo
                    String ret = Pinyin.toPinyin(cityListBean.getName(), ",");
                    if (ret != null && ret.length() > 0) {
                        py = String.valueOf(ret.charAt(0));  // 取首字母
                    }
                    MyLog.e("zm : "+py);
                    cityListBean.setPy(py);
                }
            }

            // 排序 分类
            Collections.sort(listUn, (o1, o2) -> com.compare(o1.getPy(), o2.getPy()));

            // 把已注册的放到最前面
            List<CityListBean> listBeans = new ArrayList<>(listUn);
            // Registered cities go in front of all the letter groups, in the order they arrived.
            listBeans.addAll(0, listed);
            this.list = listBeans;
        }
        temp = this.list != null ? this.list : new ArrayList<>();
        // Applies whatever text is already typed to the new data. etFilter is only set in
        // initView, so setData needs the dialog to be created first.
        filterData(etFilter.getText().toString());
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<CityListBean>(list, context) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(CitySelectDialog.this.context, LayoutInflater.from(CitySelectDialog.this.context).inflate(R.layout.app_item_city_select, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads the dialog's own list field by position, not a copy held by the adapter.
                final CityListBean ob = CitySelectDialog.this.list.get(position);
                TextView textView = holder.getTextView(R.id.tv_select_login);
                // Hidden by default before the check below, so a recycled view from a registered
                // row doesn't keep showing the link.
                textView.setVisibility(View.GONE);
                if (ob != null) {
                    holder.setText(R.id.text, KtStringUtils.isBank(ob.getName()));
                    textView.setVisibility(GROUP_TOP_KEY.equals(ob.getPy()) ? View.VISIBLE : View.GONE);
                }
                // Opens login with the phone, the city's id and true.
                textView.setOnClickListener(view -> {
                    UserLoginActivity.start(CitySelectDialog.this.context,phone,ob.getId(),true);
                });
            }
        };
        // Registered rows do nothing here; their action is the login link. With no listener the
        // tap is ignored and the dialog stays open.
        adapter.setOnItemClickListener((view, position) -> {
            final CityListBean ob = list.get(position);
            if (ob != null) {
                if (GROUP_TOP_KEY.equals(ob.getPy())) return;
                if (listener != null) {
                    listener.onClick(ob);
                    dismiss();
                }
            }
        });
        // Headers come from each row's py value: GROUP_TOP_KEY, a letter or "#". setSticky(false)
        // lets the headers scroll away with their rows.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return list.get(position).getPy();
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定义的组View
                        View view = getLayoutInflater().inflate(R.layout.item_city_select_group, null, false);
                        TextView tvGroupName = view.findViewById(R.id.tv);
                        tvGroupName.setText(list.get(position).getPy());
                        return view;
                    }
                })
                .setSticky(false)
                .build();
        mRecyclerView.addItemDecoration(decoration);

    }


    /**
     * Receives the unregistered city the user tapped, just before the dialog closes.
     */
    public interface DateWheelClickListener {
        void onClick(CityListBean listBean);
    }
}
