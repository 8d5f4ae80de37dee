/*
 * Maps AppLog objects to rows of the APP_LOG table for greenDAO: it creates and drops the table,
 * binds entity fields to statement parameters for inserts and updates, and rebuilds entities from
 * cursor rows. Column order 0–4 (id, signCode, type, name, taskId) is shared by Properties, the
 * CREATE statement, the 1-based bind indexes and the cursor offsets, so all of them must change
 * together. After an insert, the new row id is written back into the entity.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.AppLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_LOG".
*/
public class AppLogDao extends AbstractDao<AppLog, Long> {

    public static final String TABLENAME = "APP_LOG";

    /**
     * Properties of entity AppLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in the _id column and held as a Long so
         * it can be null.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property signCode = new Property(1, String.class, "signCode", false, "SIGN_CODE");
        /**
         * type is a primitive int, so its column is NOT NULL and it is bound and read without null
         * checks.
         */
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property taskId = new Property(4, String.class, "taskId", false, "TASK_ID");
    }


    public AppLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "APP_LOG" (...),
        // so calling it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SIGN_CODE\" TEXT," + // 1: signCode
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"TASK_ID\" TEXT);"); // 4: taskId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLog entity) {
        // The statement is reused, and a null field below is simply not bound, so old bindings
        // must be cleared first or the previous entity's value would carry over; parameters left
        // unbound are NULL in SQLite.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(2, signCode);
        }
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(5, taskId);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant above, for Android's SQLiteStatement; both
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(2, signCode);
        }
        stmt.bindLong(3, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(5, taskId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppLog readEntity(Cursor cursor, int offset) {
        // Nullable columns turn SQL NULL into Java null by checking isNull first; type is read
        // directly because its column cannot be NULL.
        AppLog entity = new AppLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signCode
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // taskId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppLog entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the
        // constructor-based read above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTaskId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppLog entity, long rowId) {
        // Copies the SQLite row id into the entity so it carries its new key after insertion.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppLog entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update statements for this entity.
        return true;
    }
    
}
