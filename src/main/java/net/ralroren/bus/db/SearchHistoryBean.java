/*
 * greenDAO entity holding one search keyword per row, together with the time it was made.
 */
package net.ralroren.bus.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 搜索历史
 */
@Entity
public class SearchHistoryBean {

    /**
     * Null on new objects; greenDAO assigns it on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * No unique index, so repeated keywords become separate rows.
     */
    private String keyWord;
    /**
     * greenDAO stores a Date as its millisecond value, so ordering by this column sorts by time.
     */
    private Date createTime;

    public SearchHistoryBean(Long id, String keyWord, Date createTime) {
        this.id = id;
        this.keyWord = keyWord;
        this.createTime = createTime;
    }

    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
