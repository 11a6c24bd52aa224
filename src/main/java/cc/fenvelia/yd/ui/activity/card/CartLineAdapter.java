/*
 * Binds each SkuListBean in the cart to a cart_list_child_item row: checkbox, picture, name with
 * an optional seckill icon, stock status, unit, price and a quantity stepper. Clicks and changes
 * go to small listener classes, and typed quantities go to CartActivity.updateCart. Rows are
 * recycled, so every bind resets each view, including the hidden and empty cases.
 */
package cc.fenvelia.yd.ui.activity.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.adapter.SortAdapter;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.weight.AddSubUtils;
import cc.fenvelia.yd.weight.dlg.NumInputDialog;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

import java.util.List;

import net.ralroren.base.adapter.RecyclerViewHolder;
import net.ralroren.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.ralroren.base.utils.ImageLoad.ImageLoaderProxy;
import net.ralroren.base.utils.string.StringUtil;

class CartLineAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> {
        final CartActivity activity;
    CartLineAdapter(CartActivity cartActivity, List<SkuListBean> data, Context context) {
            super(data,context);
            this.activity = cartActivity;
        }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching it to RecyclerView.
            return new RecyclerViewHolder(activity.mActivity,LayoutInflater.from(activity.mActivity).inflate(R.layout.cart_list_child_item,parent,false));
        }

        @Override
        protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
            final SkuListBean item = getList().get(position);
        // A null entry skips all binding, so the recycled row keeps whatever the previous item put
        // there.
        if(item!=null){
                View layoutSku = holder.getView(R.id.layout_sku);
                CheckBox cbCheckbox = (CheckBox) holder.getView(R.id.cb_checkbox);
                ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                TextView nameTv = (TextView) holder.getView(R.id.name_tv);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                TextView tvNormalPrice = (TextView) holder.getView(R.id.tv_normal_price);
                TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);
                AddSubUtils addSub = (AddSubUtils) holder.getView(R.id.add_sub);
                layoutSku.setOnClickListener(new CartLineDetailClickListener(this,item));
                // The old listener is removed before setChecked. Otherwise, restoring the stored
                // checked state on a recycled row would fire the listener of the item previously
                // bound to it.
                cbCheckbox.setOnCheckedChangeListener(null);
                cbCheckbox.setChecked(item.isChecked());
                cbCheckbox.setOnCheckedChangeListener(new CartLineCheckListener(this,item));
                ivPic.setOnClickListener(new CartLinePictureClickListener(this,cbCheckbox));
                // Likewise, the listener is detached while the stored quantity is written, and
                // reattached after the text-click handler is set.
                addSub.setOnChangeValueListener(null);
                addSub.setCurrentNumber(item.getSkuQty());
                addSub.setTextOnclickListener(value -> {
                    new NumInputDialog(activity.mActivity, value, (isLeft,num)->{
                        // A blank entry, or a number equal to the current quantity, returns
                        // without calling updateCart; any other number reaches updateCart only
                        // when isLeft is true. Example: with quantity 3, an entry of 3 does
                        // nothing, while 5 with isLeft true calls updateCart(5, item).
                        if(StringUtil.isBlank(num)){
                            return;
                        }
                        int value1 = Integer.parseInt(num);
                        if(value1==item.getSkuQty()){
                            return;
                        }
                        if(isLeft){
                            activity.updateCart(value1,item);
                        }
                    }).show();
                });
                 addSub.setOnChangeValueListener(new CartLineQuantityListener(this,item));
                 // Zero or negative stock shows the 补货中 label. The else branch hides and clears it
                 // so a recycled row does not keep it.
                 if (item.getStockNum() <= 0) {
                     tvStatus.setVisibility(View.VISIBLE);
                     tvStatus.setText("补货中");
                 } else {
                     tvStatus.setVisibility(View.GONE);
                     tvStatus.setText("");
                 }
                 if(item.isSeckillSku()){
                     //秒杀
                     Bitmap bitmap = BitmapFactory.decodeResource(activity.mActivity.getResources(),  R.drawable.icon_seckill_left);
                     // The name is prefixed with a space, and the seckill bitmap is added with
                     // appendToFirst so the icon sits before the text.
                     SimplifySpanBuild spanBuild = new SimplifySpanBuild(" "+StringUtil.empty(item.getProductName()));
                     SpecialImageUnit mildImageUnit = new SpecialImageUnit(activity.mActivity, bitmap).setGravity(2);
                     spanBuild.appendToFirst(mildImageUnit);
                     nameTv.setText(spanBuild.build());
                 }else{
                     nameTv.setText(StringUtil.empty(item.getProductName()));
                 }
                 ImageLoaderProxy.getInstance().displayImage(activity.mActivity, StringUtil.empty(item.getPicHeader()),ivPic);
                 tvUnit.setText(StringUtil.empty(item.getSpecificationName()));
                 // SortAdapter.setItemPrice fills both price views from the item's price and its
                 // SKU price.
                 SortAdapter.setItemPrice(tvPrice,tvNormalPrice,item.getPriceWithItem(),item.getSkuPrice());
            }
        }
}
