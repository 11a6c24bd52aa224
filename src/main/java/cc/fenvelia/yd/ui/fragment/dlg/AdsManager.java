/*
 * Queues ad beans by resource type and shows them one dialog at a time, lowest grade first.
 * addBean fills the map, and show opens the first unshown ad. Each dialog dismissal calls back
 * into dismiss, which clears the busy flag and shows the next ad.
 */
package cc.fenvelia.yd.ui.fragment.dlg;

import android.support.v4.app.FragmentManager;

import cc.fenvelia.yd.ui.fragment.dlg.bean.AdsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 只负责弹框显示，分类，不进行耗时操作
 */
public class AdsManager implements AdsFragmentDialog.DismissCallback {
    private FragmentManager fragmentManager;


    public AdsManager(final FragmentManager fragmentManager) {

        this.fragmentManager = fragmentManager;

    }

    private AdsFragmentDialog ads = null;

    private Map<String, AdsBean> adMap = new HashMap<>();

    /**
     * True while a dialog is open; it keeps show from opening a second one until dismiss resets
     * it.
     */
    private boolean isShow = false;

    public void show() {

        List<AdsBean> list = new ArrayList<>(adMap.values());

        // Ascending grade, so ads with grades 3, 1 and 2 appear as 1, then 2, then 3 across
        // successive dismissals.
        Collections.sort(list,
                (o1, o2) -> o1.getGrade() - o2.getGrade());

        for (AdsBean ad : list) {
            if (ad.isShow()) {
                continue;
            }
            ads = AdsFragmentDialog.newInstance(ad, this);

            if (!isShow) {

                isShow = true;
                ads.show(fragmentManager, "ads");
                // Marked shown so later passes skip it and the chain ends once every ad has
                // appeared.
                adMap.get(ad.getResType()).setShow(true);
                return;
            }
            break;
        }

    }


    @Override
    public void dismiss() {
        isShow = false;
        show();
    }

    public void addBean(AdsBean adsBean) {

        // The first bean for each resource type wins; later ones with the same type are ignored.
        if (adMap.get(adsBean.getResType()) != null)
            return;
        adMap.put(adsBean.getResType(), adsBean);

    }


}
