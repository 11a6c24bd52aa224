/*
 * Lazy singleton that stores, updates and looks up push messages by their push message id, using
 * DbManager's shared session.
 */
package net.ralroren.base.db.manager;

import net.ralroren.bus.db.PushMessageEntity;
import net.ralroren.bus.db.dao.PushMessageEntityDao;

/**
 * 推送消息的数据库操作
 */
public class PushMsgDbManger {

    private static PushMsgDbManger instance;

    private PushMsgDbManger() {
    }

    public static synchronized PushMsgDbManger getInstance() {
        if (instance == null) {
            instance = new PushMsgDbManger();
        }
        return instance;
    }

    private PushMessageEntityDao getDao() {
        return DbManager.getDaoSession().getPushMessageEntityDao();
    }

    public void insert(PushMessageEntity entity) {
        getDao().insert(entity);
    }

    public void update(PushMessageEntity entity) {
        // The row is matched by the entity's primary key.
        getDao().update(entity);
    }

    /**
     * 按推送平台的消息 id 查询，没有时为 null
     */
    public PushMessageEntity retrieverByMsgId(String msgId) {
        // limit(1) keeps unique() from failing when several rows share the same msgId; the first
        // row found is returned.
        return getDao().queryBuilder()
                .where(PushMessageEntityDao.Properties.MsgId.eq(msgId))
                .limit(1)
                .unique();
    }
}
