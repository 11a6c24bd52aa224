/*
 * Mutable list item for the sort screen that extends the adapter library's BaseBean and holds a
 * string id, display text and a level number.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean;

import net.ralroren.base.adapter.BaseBean;

public class ItemListBean extends BaseBean {

    private String id;
    private String text;
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
