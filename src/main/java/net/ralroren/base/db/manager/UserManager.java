/*
 * Lazy singleton that keeps at most one user row: insert replaces any stored user in a single
 * transaction, and getUser reads back the stored one.
 */
package net.ralroren.base.db.manager;

import net.ralroren.bus.db.User;
import net.ralroren.bus.db.dao.UserDao;

/**
 * 登录用户的数据库操作，表里只保存当前登录的用户
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserDao getDao() {
        return DbManager.getDaoSession().getUserDao();
    }

    /**
     * 保存登录的用户，替换之前保存的用户
     *
     * @return 新行的 id
     */
    public long insert(User user) {
        UserDao dao = getDao();
        // callInTxNoException rethrows failures as unchecked exceptions; if the insert fails, the
        // deleteAll is rolled back with it.
        return dao.getSession().callInTxNoException(() -> {
            dao.deleteAll();
            return dao.insert(user);
        });
    }

    /**
     * 当前登录的用户，没有登录时为 null
     */
    public User getUser() {
        // Highest id first, limited to one row; returns null when the table is empty.
        return getDao().queryBuilder().orderDesc(UserDao.Properties.Id).limit(1).unique();
    }

    public void delete(User user) {
        getDao().delete(user);
    }

    public void deleteAll() {
        getDao().deleteAll();
    }
}
