/*
 * Lazy singleton that records which headlines have been read: a row whose EId holds the headline
 * id marks that headline as read. Each call fetches the DAO from DbManager's shared session.
 */
package net.ralroren.base.db.manager;

import net.ralroren.bus.db.HeadLineEntity;
import net.ralroren.bus.db.dao.HeadLineEntityDao;

import java.util.List;

/**
 * 头条的已读记录：数据库里有这条头条即为已读
 */
public class HeadLineManager {

    private static HeadLineManager instance;

    private HeadLineManager() {
    }

    public static synchronized HeadLineManager getInstance() {
        if (instance == null) {
            instance = new HeadLineManager();
        }
        return instance;
    }

    private HeadLineEntityDao getDao() {
        return DbManager.getDaoSession().getHeadLineEntityDao();
    }

    /**
     * 按服务器上的头条 id 查询已读记录
     */
    public List<HeadLineEntity> getHeadLineList(long headLineId) {
        // Returns the matching rows, or an empty list when the headline was never marked read.
        return getDao().queryBuilder()
                .where(HeadLineEntityDao.Properties.EId.eq(headLineId))
                .list();
    }

    public void setMessageRead(Long headLineId) {
        getDao().insertOrReplace(new HeadLineEntity(null, headLineId));
    }
}
