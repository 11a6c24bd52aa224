/*
 * Lazy singleton over the message table of DbManager's shared session. A row with the message id
 * in EId marks that message as read, and lists of messages can be stored in one batch.
 */
package net.ralroren.base.db.manager;

import net.ralroren.bus.db.MessageEntity;
import net.ralroren.bus.db.dao.MessageEntityDao;

import java.util.List;

/**
 * 系统消息的已读记录：数据库里有这条消息即为已读
 */
public class MessageManager {

    private static MessageManager instance;

    private MessageManager() {
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    private MessageEntityDao getDao() {
        return DbManager.getDaoSession().getMessageEntityDao();
    }

    public void insters(List<MessageEntity> list) {
        // All rows are written in a single transaction, each one inserted or replaced by its key.
        getDao().insertOrReplaceInTx(list);
    }

    /**
     * 按服务器上的消息 id 查询，没有保存过时为 null
     */
    public MessageEntity getDbMessageList(long messageId) {
        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // matches.
        return getDao().queryBuilder()
                .where(MessageEntityDao.Properties.EId.eq(messageId))
                .unique();
    }

    public void setMessageRead(Long messageId) {
        getDao().insertOrReplace(new MessageEntity(null, messageId));
    }
}
