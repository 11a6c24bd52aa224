/*
 * Binds a list of SkuListBean rows to a RecyclerView through CommonAdapter, using the layout id
 * passed in. convert sets nothing, so each row shows its inflated layout exactly as defined.
 */
package cc.fenvelia.yd.adapter;

import android.content.Context;

import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SkuAdapter extends CommonAdapter<SkuListBean> {

    public SkuAdapter(Context context, int layoutId, List<SkuListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SkuListBean skuListBean, int position) {
    }

}
