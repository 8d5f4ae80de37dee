/*
 * Maps TaskSchedule objects to rows of the TASK_PACK_LOG SQLite table for greenDAO's AbstractDao,
 * which calls these hooks as it inserts, updates and loads. Properties fixes each field's ordinal,
 * and createTable declares the columns in that same order. Both bindValues overloads write an
 * entity into a prepared statement at ordinal plus one, and both readEntity methods read a cursor
 * at offset plus ordinal. updateKeyAfterInsert and getKey link the entity's id to the SQLite row
 * id. A column change must be made in all of these places together, or values land in the wrong
 * column.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.TaskSchedule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_PACK_LOG".
*/
public class TaskPackLogDao extends AbstractDao<TaskSchedule, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "TASK_PACK_LOG";

    /**
     * Properties of entity TaskSchedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: the column's position after the cursor
         * offset in readEntity, and one less than its bind index in bindValues; only Id is flagged
         * as primary key and lives in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TaskId = new Property(1, String.class, "task_id", false, "TASK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Des = new Property(3, String.class, "des", false, "DES");
        public final static Property StartTime = new Property(4, long.class, "start_time", false, "START_TIME");
        public final static Property EndTime = new Property(5, long.class, "end_time", false, "END_TIME");
        /**
         * This column is written from getUpdateTime and read back through setUpdateTime, so both
         * directions must change together.
         */
        public final static Property TestNum = new Property(6, long.class, "test_num", false, "TEST_NUM");
        public final static Property TestSpacing = new Property(7, int.class, "test_spacing", false, "TEST_SPACING");
        /**
         * RUNNING_STATE is filled from getStatus and read back through setStatus.
         */
        public final static Property RunningState = new Property(8, int.class, "running_state", false, "RUNNING_STATE");
    }


    public TaskPackLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of making SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primitive fields are NOT NULL because bindValues always binds them, while _id and
        // the text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_PACK_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_ID\" TEXT," + // 1: task_id
                "\"NAME\" TEXT," + // 2: name
                "\"DES\" TEXT," + // 3: des
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: end_time
                "\"TEST_NUM\" INTEGER NOT NULL ," + // 6: test_num
                "\"TEST_SPACING\" INTEGER NOT NULL ," + // 7: test_spacing
                "\"RUNNING_STATE\" INTEGER NOT NULL );"); // 8: running_state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op rather than an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_PACK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskSchedule entity) {
        // The statement may be reused for the next entity, so old bindings are cleared first; a
        // null field skipped below is then bound as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT chooses the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(2, task_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }
        // Bind indexes are one above the ordinals: START_TIME has ordinal 4 and index 5. The int
        // fields at 8 and 9 widen into bindLong.
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getTest_spacing());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskSchedule entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must keep the same indexes and order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(2, task_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getTest_spacing());
        stmt.bindLong(9, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskSchedule readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: with offset 3, START_TIME
        // comes from column 7. The nullable columns go through isNull first, so a NULL id stays
        // null.
        TaskSchedule entity = new TaskSchedule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // des
            cursor.getLong(offset + 4), // start_time
            cursor.getLong(offset + 5), // end_time
            cursor.getLong(offset + 6), // test_num
            cursor.getInt(offset + 7), // test_spacing
            cursor.getInt(offset + 8) // running_state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskSchedule entity, int offset) {
        // Refills an existing entity in place, reading the same columns in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.getLong(offset + 4));
        entity.setEndTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setTest_spacing(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskSchedule entity, long rowId) {
        // Stores the row id SQLite assigned back into the entity so later updates and deletes
        // through getKey find the row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskSchedule entity) {
        // A null entity has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
