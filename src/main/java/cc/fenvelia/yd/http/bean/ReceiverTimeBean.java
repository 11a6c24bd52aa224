/*
 * Pairs an integer type code with its display name as one selectable option.
 */
package cc.fenvelia.yd.http.bean;

public class ReceiverTimeBean {

    private int type;
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
