/*
 * Pairs a name and an id set by the constructor with a word field that has no setter here, so word
 * is still null after construction.
 */
package cc.fenvelia.yd.ui.activity.search.bean;

import net.ralroren.base.adapter.BaseBean;

public class TestBean extends BaseBean {

    private String name;
    private int id;
    private String word;

    public TestBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }
}
