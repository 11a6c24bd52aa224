/*
 * Carries the data a web page sends through JavaScript; only handleType has a setter, and the
 * other fields are read-only here.
 */
package net.ralroren.base.wight.web.bean;

/**
 * 网页通过 js 传来的数据
 */
public class JsDateBean {

    /**
     * 调用的是哪个 js 方法，由 CommentJsInterface 填写
     */
    private String handleType;
    /**
     * 回传结果时调用的 js 函数名
     */
    private String callBack;
    private String url;
    private String title;
    private String content;
    /**
     * "1" 允许下拉刷新，"0" 禁止
     */
    private String isAllowRefresh;

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the raw string, possibly null, without mapping it to a boolean.
     */
    public String getIsAllowRefresh() {
        return isAllowRefresh;
    }
}
