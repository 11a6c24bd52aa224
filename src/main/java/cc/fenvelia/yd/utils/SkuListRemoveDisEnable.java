/*
 * Reorders product lists so items that cannot be bought right now move to the end, keeping the
 * relative order inside each group. The two public entry points serve two bean types and share
 * moveDisEnableToEnd, passing an Enable lambda that reads the bean's four flags into enable. A new
 * list is always returned.
 */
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
        return moveDisEnableToEnd(list, bean -> enable(bean.isSingleAvailable(), bean.isPackageAvailable(),
                bean.isSingleInSale(), bean.isPackageInSale()));
    }

    public static List<SkuListBean> removeDisEnable3(List<SkuListBean> list) {
        return moveDisEnableToEnd(list, bean -> enable(bean.isSingleAvailable(), bean.isPackageAvailable(),
                bean.isSingleInSale(), bean.isPackageInSale()));
    }

    private interface Enable<T> {
        boolean of(T bean);
    }

    /**
     * A null list gives an empty list. Null elements stay in the front group. Example: [A ok, B
     * not, C ok, D not] becomes [A, C, B, D].
     */
    private static <T> List<T> moveDisEnableToEnd(List<T> list, Enable<T> enable) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        List<T> disEnable = new ArrayList<>();
        for (T bean : list) {
            if (bean == null || enable.of(bean)) {
                result.add(bean);
            } else {
                disEnable.add(bean);
            }
        }
        result.addAll(disEnable);
        return result;
    }

    private static boolean enable(boolean singleAvailable, boolean packageAvailable, boolean singleInSale, boolean packageInSale) {
        // Buyable needs at least one available form and at least one form in its sale window, and
        // the two need not match: single available plus only the package in sale still counts as
        // buyable.
        return (singleAvailable || packageAvailable) && (singleInSale || packageInSale);
    }
}
