/*
 * Defines the schema at version 5 with eight tables, and creates or drops every table in one fixed
 * order. The abstract open helper creates all tables when a database is first made. The
 * development helper handles a version change by dropping all eight tables and creating them
 * again, so stored rows are lost. The constructor registers each DAO class with the base master,
 * which fills the configuration map that newSession passes to every DaoSession.
 */
package com.lannoto.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this value with the version stored in the database file, and a
     * difference starts onUpgrade; with DevOpenHelper that means raising it wipes all data.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each statement is a plain CREATE TABLE, so a table that is
        // already present makes the call fail with an SQL error.
        AppLogDao.createTable(db, ifNotExists);
        BroadbandAccessResultDao.createTable(db, ifNotExists);
        PingResultDao.createTable(db, ifNotExists);
        TaskPackDao.createTable(db, ifNotExists);
        TaskPackLogDao.createTable(db, ifNotExists);
        WebBrowseResultDao.createTable(db, ifNotExists);
        WebDownLoadResultDao.createTable(db, ifNotExists);
        WebVideoResultDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppLogDao.dropTable(db, ifExists);
        BroadbandAccessResultDao.dropTable(db, ifExists);
        PingResultDao.dropTable(db, ifExists);
        TaskPackDao.dropTable(db, ifExists);
        TaskPackLogDao.dropTable(db, ifExists);
        WebBrowseResultDao.dropTable(db, ifExists);
        WebDownLoadResultDao.dropTable(db, ifExists);
        WebVideoResultDao.dropTable(db, ifExists);
    }
    
    /**
     * Handles only creation; a concrete subclass must decide what onUpgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is enough on a new database, where none of the tables can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true means a table that was never created does not stop the drop; onCreate
            // then rebuilds every table with the current columns.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in the Database interface that the DAOs and sessions use.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds an entry to daoConfigMap, and DaoSession looks every class up
        // there; a class left out here would give null in the session constructor and fail when
        // its config is cloned.
        registerDaoClass(AppLogDao.class);
        registerDaoClass(BroadbandAccessResultDao.class);
        registerDaoClass(PingResultDao.class);
        registerDaoClass(TaskPackDao.class);
        registerDaoClass(TaskPackLogDao.class);
        registerDaoClass(WebBrowseResultDao.class);
        registerDaoClass(WebDownLoadResultDao.class);
        registerDaoClass(WebVideoResultDao.class);
    }
    
    public DaoSession newSession() {
        // The Session scope caches entities loaded by key within one session, so loading the same
        // key twice in that session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
