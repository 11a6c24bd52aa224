package cc.fenvelia.yd.utils;

import cc.fenvelia.yd.ui.activity.shopping.api.bean.response.SellWellBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把暂不可买的商品(单品与整包都不可买, 或都不在上架时间内)从原位置移到列表末尾, 其余顺序不变
 */
public class SkuListRemoveDisEnable {

    public static List<SellWellBean> removeDisEnable(List<SellWellBean> list) {
        List<SellWellBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        List<SellWellBean> disEnable = new ArrayList<>();
        for (SellWellBean bean : list) {
            if (bean == null || enable(bean.isSingleAvailable(), bean.isPackageAvailable(), bean.isSingleInSale(), bean.isPackageInSale())) {
                result.add(bean);
            } else {
                disEnable.add(bean);
            }
        }
        result.addAll(disEnable);
        return result;
    }

    public static List<SkuListBean> removeDisEnable3(List<SkuListBean> list) {
        List<SkuListBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        List<SkuListBean> disEnable = new ArrayList<>();
        for (SkuListBean bean : list) {
            if (bean == null || enable(bean.isSingleAvailable(), bean.isPackageAvailable(), bean.isSingleInSale(), bean.isPackageInSale())) {
                result.add(bean);
            } else {
                disEnable.add(bean);
            }
        }
        result.addAll(disEnable);
        return result;
    }

    private static boolean enable(boolean singleAvailable, boolean packageAvailable, boolean singleInSale, boolean packageInSale) {
        return (singleAvailable || packageAvailable) && (singleInSale || packageInSale);
    }
}
