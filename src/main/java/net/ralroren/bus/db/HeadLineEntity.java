/*
 * greenDAO entity recording one read headline per row, keyed by an auto-increment id.
 */
package net.ralroren.bus.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 已读的头条，eId 为服务器上头条的 id
 */
@Entity
public class HeadLineEntity {

    /**
     * Left null on new objects so that greenDAO assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique index, so a second row with the same eId is rejected.
     */
    @Unique
    private Long eId;

    public HeadLineEntity(Long id, Long eId) {
        this.id = id;
        this.eId = eId;
    }

    public HeadLineEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEId() {
        return this.eId;
    }

    public void setEId(Long eId) {
        this.eId = eId;
    }
}
