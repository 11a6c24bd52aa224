/*
 * Category tree node. SortPresenter parses arrays of ListBean, and each node's childCategory holds
 * the next level, so the nesting goes as deep as the data does.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class ListBean extends BaseBean {

    private int id;
    private String name;
    private int level;
    private String categoryIcon;
    private List<ListBean> childCategory;
    /**
     * Defaults to false after parsing unless the data carries the field; it can be flipped
     * afterwards with setSelect.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public List<ListBean> getChildCategory() {
        return childCategory;
    }

    public void setChildCategory(List<ListBean> childCategory) {
        this.childCategory = childCategory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
