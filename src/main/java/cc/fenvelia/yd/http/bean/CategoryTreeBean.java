/*
 * Holds one node of a value-and-label tree whose children are nodes of the same type.
 */
package cc.fenvelia.yd.http.bean;

import java.util.List;

public class CategoryTreeBean {

    private int value;
    private String label;
    /**
     * Each child is another CategoryTreeBean, so walking the tree means recursing through this
     * list until it is null or empty.
     */
    private List<CategoryTreeBean> children;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CategoryTreeBean> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryTreeBean> children) {
        this.children = children;
    }
}
