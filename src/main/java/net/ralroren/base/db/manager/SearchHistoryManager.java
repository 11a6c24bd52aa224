/*
 * Lazy singleton over the search history table. insert keeps one row per keyword by first deleting
 * older rows for it, and selectByIndex10 reads back the newest ten.
 */
package net.ralroren.base.db.manager;

import net.ralroren.bus.db.SearchHistoryBean;
import net.ralroren.bus.db.dao.SearchHistoryBeanDao;

import java.util.List;

/**
 * 搜索历史的数据库操作
 */
public class SearchHistoryManager {

    private static SearchHistoryManager instance;

    private SearchHistoryManager() {
    }

    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    private SearchHistoryBeanDao getDao() {
        return DbManager.getDaoSession().getSearchHistoryBeanDao();
    }

    /**
     * 保存一条搜索记录，同一个关键字只保留最新的一条
     */
    public void insert(SearchHistoryBean bean) {
        SearchHistoryBeanDao dao = getDao();
        // The delete and the insert run in one transaction, so a failure leaves the old rows in
        // place.
        dao.getSession().runInTx(() -> {
            delete(bean.getKeyWord());
            dao.insert(bean);
        });
    }

    public void delete(String keyWord) {
        // Deletes by SQL, so entities already loaded stay in the session's cache.
        getDao().queryBuilder()
                .where(SearchHistoryBeanDao.Properties.KeyWord.eq(keyWord))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 最近的10条搜索记录，新的在前
     */
    public List<SearchHistoryBean> selectByIndex10() {
        // Sorted by CreateTime with the newest first, using Id as the tie-breaker; an empty table
        // gives an empty list.
        return getDao().queryBuilder()
                .orderDesc(SearchHistoryBeanDao.Properties.CreateTime, SearchHistoryBeanDao.Properties.Id)
                .limit(10)
                .list();
    }

    public void deleteAll() {
        getDao().deleteAll();
    }
}
