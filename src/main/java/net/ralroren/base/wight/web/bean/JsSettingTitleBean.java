package net.ralroren.base.wight.web.bean;

/**
 * 网页通过 js 传来的标题栏设置
 */
public class JsSettingTitleBean {

    /**
     * 调用的是哪个 js 方法，由 CommentJsInterface 填写
     */
    private String handleType;

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }
}
