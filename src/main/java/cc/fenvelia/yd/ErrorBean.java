/*
 * Data holder for an error message and code; errno is a boxed Long, so it is null until set.
 */
package cc.fenvelia.yd;

public class ErrorBean {

    private String errmsg;
    private Long errno;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Long getErrno() {
        return errno;
    }

    public void setErrno(Long errno) {
        this.errno = errno;
    }

}
