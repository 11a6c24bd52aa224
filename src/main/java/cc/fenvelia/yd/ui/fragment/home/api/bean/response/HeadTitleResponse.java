/*
 * Headline entry with a boxed id that can be null, a title, content text and a long start value,
 * all exposed only through getters.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean.response;

public class HeadTitleResponse {

    private Long id;
    private String headTitle;
    private String headContent;
    private long start;

    public Long getId() {
        return id;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getHeadContent() {
        return headContent;
    }

    public long getStart() {
        return start;
    }
}
