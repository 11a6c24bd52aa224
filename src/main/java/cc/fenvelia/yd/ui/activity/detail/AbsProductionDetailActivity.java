/*
 * Generic base for product-detail activities. It fixes the layout to activity_production_detail
 * and declares View.OnClickListener, leaving onClick and presenter wiring to subclasses.
 */
package cc.fenvelia.yd.ui.activity.detail;

import android.view.View;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.base.mvp.BaseMvpActivity;

import net.ralroren.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.ralroren.base.framwork.mvpbase.view.MvpView;

public abstract class AbsProductionDetailActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseMvpActivity<V, P>
        implements View.OnClickListener
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_production_detail;
    }

}
