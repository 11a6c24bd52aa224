/*
 * Pairs an integer level id with its display name, the same id-plus-name shape used for the level
 * fields of the client record.
 */
package cc.fenvelia.yd.http.bean;

public class ClientLevelBean {

    private int levelId;
    private String levelName;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
