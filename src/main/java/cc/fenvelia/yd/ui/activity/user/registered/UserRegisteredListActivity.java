/*
 * Lists the customer entries already registered for a phone number, taken from the extras that
 * start puts on the intent. Each row shows an entry name and a button that opens UserLoginActivity
 * with the phone, that entry's id and true. A separate button opens RegisteredDetailActivity with
 * the phone and the optional restaurant. The extras are read in getLayoutId, and initView then
 * builds the list from them.
 */
package cc.fenvelia.yd.ui.activity.user.registered;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.BaseActivity;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

public class UserRegisteredListActivity extends BaseActivity {

    private TitleBar mTitle;
    private RecyclerView mRecyclerView;
    private List<LoginCityBean> mLoginCityBeans;
    private TextView mRegisteredTv;
    private String phone;
    private ActiveRestaurantListResponse restaurant;


    /**
     * Writes the extras "citys", "phone" and "restaurant"; restaurant may be null, and
     * UserRegisteredActivity does pass null.
     */
    public static void start(Context context, String phone, ArrayList<LoginCityBean> result, ActiveRestaurantListResponse restaurant) {
        Intent intent = new Intent(context, UserRegisteredListActivity.class);
        intent.putExtra("citys", result);
        intent.putExtra("phone", phone);
        intent.putExtra("restaurant", restaurant);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The entries are read with getParcelableArrayListExtra, which matches the ArrayList that
        // start puts in.
        mLoginCityBeans = getIntent().getParcelableArrayListExtra("citys");
        restaurant = getIntent().getParcelableExtra("restaurant");
        // If the list is missing, the activity finishes, but finish does not end this call, so the
        // layout id is still returned.
        if (mLoginCityBeans == null) {
            finish();
        }
        return R.layout.activity_user_registered_list;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        changeStatusBarTextColor(true);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("注册")
                .setLeftClickFinish(this);

        mRecyclerView = findViewById(R.id.recycler_view);

        mRegisteredTv = findViewById(R.id.registered_tv);
        mRegisteredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The restaurant is forwarded as received, including null.
                Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("restaurant", restaurant);
                UserRegisteredListActivity.this.startActivity(intent);

            }
        });


        initListData();
    }

    /**
     * 列表填充
     */
    private void initListData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter binds one row for each entry in mLoginCityBeans, using the
        // item_register_user layout.
        mRecyclerView.setAdapter(new CommonAdapter<LoginCityBean>(UserRegisteredListActivity.this, R.layout.item_register_user, mLoginCityBeans) {
            @Override
            protected void convert(ViewHolder holder, LoginCityBean loginCityBean, int position) {
                TextView item_name = holder.getView(R.id.tv_name);
                TextView tv_select_login = holder.getView(R.id.tv_select_login);

                // The name passes through StringUtil.empty before it is shown.
                item_name.setText(StringUtil.empty(loginCityBean.getName()));
                // Each listener captures the entry bound in this call, so every row's button logs
                // in with its own id.
                tv_select_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入登录界面
                        UserLoginActivity.start(mActivity, phone, loginCityBean.getId(), true);
                    }
                });
            }
        });

    }

    /**
     * Nothing is loaded here, because all of this screen's data comes from the intent.
     */
    @Override
    protected void initData() {
    }
}
