/*
 * Generic reply wrapper pairing a string errcode with a msg_body whose type T each caller chooses.
 */
package cc.fenvelia.yd.ui.activity.lvb.api.bean;

public class HttpResponse<T> {

    private String errcode;
    private T msg_body;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public T getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(T msg_body) {
        this.msg_body = msg_body;
    }
}
