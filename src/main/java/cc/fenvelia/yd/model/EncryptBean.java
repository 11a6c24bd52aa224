/*
 * Holds a single encrypted string, the payload that cart requests return and that CardUtils
 * decrypts.
 */
package cc.fenvelia.yd.model;

public class EncryptBean {

    private String encryptContent;

    public String getEncryptContent() {
        return encryptContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }
}
