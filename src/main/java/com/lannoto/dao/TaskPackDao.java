/*
 * Maps TestTask objects to rows of the TASK_PACK SQLite table through greenDAO's AbstractDao,
 * keyed by a String TASK_ID that the caller supplies rather than the database. createTable and
 * dropTable manage the table. The bindValues overloads write fields by parameter index (ordinal +
 * 1), and readKey and the readEntity methods read them back by cursor index (offset + ordinal), so
 * Properties, the CREATE TABLE column list and these methods must keep one column order. The TASKS
 * column is filled from getTestTarget and read back through setTestTarget.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.TestTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TASK_PACK".
*/
public class TaskPackDao extends AbstractDao<TestTask, String> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TASK_PACK";

    /**
     * Properties of entity TestTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String stored as TEXT PRIMARY KEY NOT NULL, with no autoincrement, so
         * taskId must be set on the entity before it is inserted.
         */
        public final static Property taskId = new Property(0, String.class, "task_id", true, "TASK_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property des = new Property(2, String.class, "des", false, "DES");
        /**
         * testSpacing is a primitive int, so its column is NOT NULL and it is bound without a null
         * check; cStatus follows the same rule.
         */
        public final static Property testSpacing = new Property(3, int.class, "test_spacing", false, "TEST_SPACING");
        public final static Property testStartTime = new Property(4, String.class, "test_start_time", false, "TEST_START_TIME");
        public final static Property testEndTime = new Property(5, String.class, "test_end_time", false, "TEST_END_TIME");
        public final static Property cOperator = new Property(6, String.class, "c_operator", false, "C_OPERATOR");
        public final static Property cProvince = new Property(7, String.class, "c_province", false, "C_PROVINCE");
        public final static Property cCity = new Property(8, String.class, "c_city", false, "C_CITY");
        public final static Property cCounty = new Property(9, String.class, "c_county", false, "C_COUNTY");
        /**
         * The property is named tasks, but the entity exposes it through getTestTarget and
         * setTestTarget, as bindValues and readEntity show.
         */
        public final static Property tasks = new Property(10, String.class, "tasks", false, "TASKS");
        public final static Property cStatus = new Property(11, int.class, "c_status", false, "C_STATUS");
    }


    /**
     * Passes config and session to AbstractDao; the subclass holds no extra state.
     */
    public TaskPackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so that repeated creation is a no-op; false makes SQLite raise
        // an error when TASK_PACK already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because TASK_ID is NOT NULL, an entity with a null taskId leaves parameter 1 NULL in
        // bindValues, and SQLite rejects the insert with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_PACK\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskId
                "\"NAME\" TEXT," + // 1: name
                "\"DES\" TEXT," + // 2: des
                "\"TEST_SPACING\" INTEGER NOT NULL ," + // 3: testSpacing
                "\"TEST_START_TIME\" TEXT," + // 4: testStartTime
                "\"TEST_END_TIME\" TEXT," + // 5: testEndTime
                "\"C_OPERATOR\" TEXT," + // 6: cOperator
                "\"C_PROVINCE\" TEXT," + // 7: cProvince
                "\"C_CITY\" TEXT," + // 8: cCity
                "\"C_COUNTY\" TEXT," + // 9: cCounty
                "\"TASKS\" TEXT," + // 10: tasks
                "\"C_STATUS\" INTEGER NOT NULL );"); // 11: cStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing TASK_PACK table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_PACK\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets the reused statement, so that nullable fields skipped below bind as
     * NULL rather than keeping the previous entity's values. For example, des with ordinal 2 goes
     * to parameter 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TestTask entity) {
        stmt.clearBindings();
 
        String taskId = entity.getTask_id();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(3, des);
        }
        // test_spacing is a primitive int widened to long by bindLong, and it is always bound.
        stmt.bindLong(4, entity.getTest_spacing());
 
        String testStartTime = entity.getTest_start_time();
        if (testStartTime != null) {
            stmt.bindString(5, testStartTime);
        }
 
        String testEndTime = entity.getTest_end_time();
        if (testEndTime != null) {
            stmt.bindString(6, testEndTime);
        }
 
        String cOperator = entity.getC_operator();
        if (cOperator != null) {
            stmt.bindString(7, cOperator);
        }
 
        String cProvince = entity.getC_province();
        if (cProvince != null) {
            stmt.bindString(8, cProvince);
        }
 
        String cCity = entity.getC_city();
        if (cCity != null) {
            stmt.bindString(9, cCity);
        }
 
        String cCounty = entity.getC_county();
        if (cCounty != null) {
            stmt.bindString(10, cCounty);
        }
 
        // The value from getTestTarget fills parameter 11, which is the TASKS column.
        String tasks = entity.getTestTarget();
        if (tasks != null) {
            stmt.bindString(11, tasks);
        }
        stmt.bindLong(12, entity.getC_status());
    }

    /**
     * Must stay identical to the DatabaseStatement overload in its indexes and null handling, so
     * that both statement types write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TestTask entity) {
        stmt.clearBindings();
 
        String taskId = entity.getTask_id();
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(3, des);
        }
        stmt.bindLong(4, entity.getTest_spacing());
 
        String testStartTime = entity.getTest_start_time();
        if (testStartTime != null) {
            stmt.bindString(5, testStartTime);
        }
 
        String testEndTime = entity.getTest_end_time();
        if (testEndTime != null) {
            stmt.bindString(6, testEndTime);
        }
 
        String cOperator = entity.getC_operator();
        if (cOperator != null) {
            stmt.bindString(7, cOperator);
        }
 
        String cProvince = entity.getC_province();
        if (cProvince != null) {
            stmt.bindString(8, cProvince);
        }
 
        String cCity = entity.getC_city();
        if (cCity != null) {
            stmt.bindString(9, cCity);
        }
 
        String cCounty = entity.getC_county();
        if (cCounty != null) {
            stmt.bindString(10, cCounty);
        }
 
        String tasks = entity.getTestTarget();
        if (tasks != null) {
            stmt.bindString(11, tasks);
        }
        stmt.bindLong(12, entity.getC_status());
    }

    /**
     * The key is read from cursor index offset + 0 as a String; a NULL column gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestTask readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; nullable text columns are checked with isNull, and
        // the NOT NULL int columns testSpacing and cStatus are read directly with getInt.
        TestTask entity = new TestTask(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // des
            cursor.getInt(offset + 3), // testSpacing
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // testStartTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // testEndTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cOperator
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cProvince
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cCity
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cCounty
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tasks
            cursor.getInt(offset + 11) // cStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestTask entity, int offset) {
        // Refreshes an existing TestTask in place from the same indexes the constructor path uses.
        entity.setTask_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDes(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTest_spacing(cursor.getInt(offset + 3));
        entity.setTest_start_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTest_end_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setC_operator(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setC_province(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setC_city(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setC_county(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTestTarget(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setC_status(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TestTask entity, long rowId) {
        // The row id SQLite returns is its internal rowid, not TASK_ID, so rowId is ignored and
        // the caller-supplied task id is returned unchanged as the key.
        return entity.getTask_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TestTask entity) {
        // Returns null for a null entity; otherwise it returns whatever task id the entity holds,
        // which may itself be null.
        if(entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that TestTask objects may be modified, for example
        // refreshed in place by readEntity.
        return true;
    }
    
}
