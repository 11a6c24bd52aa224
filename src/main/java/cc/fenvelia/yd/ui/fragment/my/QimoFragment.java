/*
 * Fragment form of the same web screen. It places the AgentWeb view in the container of the shared
 * layout, sets a fixed caption on the title bar, and reads the address, title and title-bar flag
 * from its arguments. Its back button only steps back in the page history.
 */
package cc.fenvelia.yd.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpWebFragment;
import cc.fenvelia.yd.ui.fragment.my.mvp.QimoPresenter;
import cc.fenvelia.yd.ui.fragment.my.mvp.QimoView;

import net.ralroren.base.utils.string.StringUtil;
import net.ralroren.base.utils.title.TitleBar;

public class QimoFragment extends BaseMvpWebFragment<QimoView, QimoPresenter> implements QimoView {

    /**
     * These defaults are replaced from the arguments bundle. A bundle that lacks a key sets them
     * to null, or to false for the flag.
     */
    private String title = "示例应用";
    private String url = "http://app.example/suzhou/find/#/home";
    private boolean IS_HAS_NAVBA;
    private TitleBar titleBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qimo;
    }



    @NonNull
    @Override
    protected ViewGroup getAgentWebParent(View view) {
        return view.findViewById(R.id.container);
    }

    @Override
    protected void jsBridged() {

    }

    @Override
    protected void initView(View view) {
        titleBar = findViewById(R.id.website_title);
        titleBar.setTitle("发现新菜");
        // The result of back is ignored, so this listener never leaves the screen by itself,
        // unlike the activity version.
        titleBar.setLeftClickListener(view1 -> {
            mAgentWeb.back();
        });
        initIntent();
    }

    @Override
    protected void initData() {

    }

    private void initIntent() {
        // Values must be set with setArguments before initView runs, or the defaults above stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("param_wap_url");
        }
        if (bundle != null) {
            title = bundle.getString("title");
        }
        if (bundle != null) {
            IS_HAS_NAVBA = bundle.getBoolean("PARAM_WAP_IS_HAS_NAVBA");
        }

        StringUtil.isEmpty(url);
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public QimoPresenter createPresenter() {
        return new QimoPresenter(mActivity);
    }
}
