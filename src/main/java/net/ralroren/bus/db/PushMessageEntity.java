/*
 * greenDAO entity storing one received push message per row. It is also Serializable, so a loaded
 * row can be passed whole wherever Java serialization is used.
 */
package net.ralroren.bus.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 收到的推送消息
 */
@Entity
public class PushMessageEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until inserted, when greenDAO assigns it. msgId carries no unique index, so duplicate
     * msgId values are allowed.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msgId;
    private String title;
    private String content;
    private Long bizId;
    private String type;
    private String url;
    /**
     * Boxed Boolean, so the column can hold null as well as true and false.
     */
    private Boolean is_live;
    /**
     * Read state is kept as a String rather than a boolean; its values come from callers.
     */
    private String isRead;

    /**
     * Full-field constructor in column order, the form greenDAO uses when loading rows; the empty
     * constructor serves new objects.
     */
    public PushMessageEntity(Long id, String msgId, String title, String content, Long bizId,
            String type, String url, Boolean is_live, String isRead) {
        this.id = id;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.bizId = bizId;
        this.type = type;
        this.url = url;
        this.is_live = is_live;
        this.isRead = isRead;
    }

    public PushMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getBizId() {
        return this.bizId;
    }

    public void setBizId(Long bizId) {
        this.bizId = bizId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getIs_live() {
        return this.is_live;
    }

    public void setIs_live(Boolean is_live) {
        this.is_live = is_live;
    }

    public String getIsRead() {
        return this.isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
