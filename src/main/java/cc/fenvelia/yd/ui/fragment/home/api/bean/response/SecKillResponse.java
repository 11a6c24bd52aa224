/*
 * Marked @Deprecated. Pairs a long sysdate with a list of SecKillBean entries through plain
 * getters and setters; the list is null until set.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

import cc.fenvelia.yd.http.bean.SecKillBean;

import java.util.List;

@Deprecated
public class SecKillResponse {

    private long sysdate;
    private List<SecKillBean> secKill;

    public List<SecKillBean> getSecKill() {
        return secKill;
    }

    public void setSecKill(List<SecKillBean> secKill) {
        this.secKill = secKill;
    }

    public long getSysdate() {
        return sysdate;
    }

    public void setSysdate(long sysdate) {
        this.sysdate = sysdate;
    }
}
