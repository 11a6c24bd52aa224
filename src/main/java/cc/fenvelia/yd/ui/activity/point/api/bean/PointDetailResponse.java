/*
 * Wraps the list of point entries under scoreLogs; it is null when absent.
 */
package cc.fenvelia.yd.ui.activity.point.api.bean;

import java.util.List;

public class PointDetailResponse {

    private List<PointDetailListBean> scoreLogs;

    public List<PointDetailListBean> getScoreLogs() {
        return scoreLogs;
    }
}
