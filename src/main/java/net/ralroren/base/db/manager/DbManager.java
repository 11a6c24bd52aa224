/*
 * Lazily opens the app database through greenDAO and hands out one shared DaoSession to the
 * managers in this package, opening it again if the Application instance changes.
 */
package net.ralroren.base.db.manager;

import android.app.Application;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.bus.db.dao.DaoMaster;
import net.ralroren.bus.db.dao.DaoSession;

/**
 * 各个 Manager 共用的数据库会话，第一次用到时才打开数据库
 */
final class DbManager {

    private static final String DB_NAME = "ralroren.db";

    private static DaoSession daoSession;
    private static Application application;

    private DbManager() {
    }

    static synchronized DaoSession getDaoSession() {
        Application app = BaseApplication.getApplication();
        // Needs BaseApplication.onCreate to have run first. DevOpenHelper drops and recreates all
        // tables when the schema version changes.
        if (daoSession == null || application != app) {
            application = app;
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();
        }
        return daoSession;
    }
}
