/*
 * Mutable pair of a name and an integer status, built on BaseBean. status reads 0 until it is set.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

import net.ralroren.base.adapter.BaseBean;

public class TimeArrayBean extends BaseBean {

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
