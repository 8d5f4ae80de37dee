/*
 * Maps SitePingRecord objects to rows of the PING_RESULT SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable create and remove the table. The
 * two bindValues overloads write an entity's fields into an insert or update statement by
 * parameter position, while readKey and both readEntity methods read a cursor row back by column
 * index counted from an offset. One column order is shared by the Properties ordinals, the CREATE
 * TABLE column list, the bind indexes (ordinal + 1) and the cursor indexes (offset + ordinal), so
 * adding or moving a column means changing all four together. After an insert,
 * updateKeyAfterInsert copies the database-assigned row id into the entity.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.SitePingRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PING_RESULT".
*/
public class PingResultDao extends AbstractDao<SitePingRecord, Long> {

    /**
     * Must match the quoted table name in createTable, dropTable and the column list built from
     * Properties.
     */
    public static final String TABLENAME = "PING_RESULT";

    /**
     * Properties of entity SitePingRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (fourth argument true) and maps to
         * the column "_id". Every ordinal here equals that column's position in createTable and
         * its cursor index relative to offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property sCategory = new Property(1, String.class, "s_category", false, "S_CATEGORY");
        public final static Property sName = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property sLogo = new Property(3, String.class, "s_logo", false, "S_LOGO");
        public final static Property sUrl = new Property(4, String.class, "s_url", false, "S_URL");
        public final static Property sIp = new Property(5, String.class, "s_ip", false, "S_IP");
        /**
         * sId is a primitive long, so its column is NOT NULL and both bindValues overloads bind it
         * without a null check; code, maxTime, minTime, svgTime, mdevTime and loss follow the same
         * rule.
         */
        public final static Property sId = new Property(6, long.class, "s_id", false, "S_ID");
        public final static Property packId = new Property(7, String.class, "pack_id", false, "PACK_ID");
        public final static Property taskId = new Property(8, String.class, "task_id", false, "TASK_ID");
        public final static Property cIp = new Property(9, String.class, "c_ip", false, "C_IP");
        public final static Property cOperators = new Property(10, String.class, "c_operators", false, "C_OPERATORS");
        public final static Property cProvice = new Property(11, String.class, "c_provice", false, "C_PROVICE");
        public final static Property cCity = new Property(12, String.class, "c_city", false, "C_CITY");
        public final static Property cCounty = new Property(13, String.class, "c_county", false, "C_COUNTY");
        public final static Property testTime = new Property(14, String.class, "test_time", false, "TEST_TIME");
        public final static Property code = new Property(15, int.class, "code", false, "CODE");
        public final static Property maxTime = new Property(16, long.class, "max_time", false, "MAX_TIME");
        public final static Property minTime = new Property(17, long.class, "min_time", false, "MIN_TIME");
        public final static Property svgTime = new Property(18, long.class, "svg_time", false, "SVG_TIME");
        public final static Property mdevTime = new Property(19, long.class, "mdev_time", false, "MDEV_TIME");
        public final static Property loss = new Property(20, int.class, "loss", false, "LOSS");
        /**
         * Unlike the other properties, the property name keeps camel case, but the column name is
         * given explicitly as SIGN_CODE, and queries use that column name.
         */
        public final static Property signCode = new Property(21, String.class, "signCode", false, "SIGN_CODE");
    }


    /**
     * Hands config and session to AbstractDao; this class keeps no state of its own beyond what
     * the superclass holds.
     */
    public PingResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix turns the statement into a no-op on an existing table;
        // with false, SQLite raises an error if PING_RESULT already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id lets SQLite
        // assign the next row id. Object-typed fields become nullable TEXT columns, while
        // primitive fields become INTEGER NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PING_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"S_CATEGORY\" TEXT," + // 1: sCategory
                "\"S_NAME\" TEXT," + // 2: sName
                "\"S_LOGO\" TEXT," + // 3: sLogo
                "\"S_URL\" TEXT," + // 4: sUrl
                "\"S_IP\" TEXT," + // 5: sIp
                "\"S_ID\" INTEGER NOT NULL ," + // 6: sId
                "\"PACK_ID\" TEXT," + // 7: packId
                "\"TASK_ID\" TEXT," + // 8: taskId
                "\"C_IP\" TEXT," + // 9: cIp
                "\"C_OPERATORS\" TEXT," + // 10: cOperators
                "\"C_PROVICE\" TEXT," + // 11: cProvice
                "\"C_CITY\" TEXT," + // 12: cCity
                "\"C_COUNTY\" TEXT," + // 13: cCounty
                "\"TEST_TIME\" TEXT," + // 14: testTime
                "\"CODE\" INTEGER NOT NULL ," + // 15: code
                "\"MAX_TIME\" INTEGER NOT NULL ," + // 16: maxTime
                "\"MIN_TIME\" INTEGER NOT NULL ," + // 17: minTime
                "\"SVG_TIME\" INTEGER NOT NULL ," + // 18: svgTime
                "\"MDEV_TIME\" INTEGER NOT NULL ," + // 19: mdevTime
                "\"LOSS\" INTEGER NOT NULL ," + // 20: loss
                "\"SIGN_CODE\" TEXT);"); // 21: signCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PING_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because greenDAO reuses the same compiled statement for many
     * entities, so a value bound for the previous entity would otherwise stay in a parameter this
     * entity leaves null. Bind indexes are 1-based, so each one is the property ordinal plus one;
     * for example, sCategory with ordinal 1 goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SitePingRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets AUTOINCREMENT pick the key;
        // updateKeyAfterInsert then stores that key in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sCategory = entity.getS_category();
        if (sCategory != null) {
            stmt.bindString(2, sCategory);
        }
 
        String sName = entity.getS_name();
        if (sName != null) {
            stmt.bindString(3, sName);
        }
 
        String sLogo = entity.getS_logo();
        if (sLogo != null) {
            stmt.bindString(4, sLogo);
        }
 
        String sUrl = entity.getS_url();
        if (sUrl != null) {
            stmt.bindString(5, sUrl);
        }
 
        String sIp = entity.getS_ip();
        if (sIp != null) {
            stmt.bindString(6, sIp);
        }
        // Primitive getters cannot return null, so this parameter is always bound and the column's
        // NOT NULL constraint is always met.
        stmt.bindLong(7, entity.getS_id());
 
        String packId = entity.getPack_id();
        if (packId != null) {
            stmt.bindString(8, packId);
        }
 
        String taskId = entity.getTask_id();
        if (taskId != null) {
            stmt.bindString(9, taskId);
        }
 
        String cIp = entity.getC_ip();
        if (cIp != null) {
            stmt.bindString(10, cIp);
        }
 
        String cOperators = entity.getC_operators();
        if (cOperators != null) {
            stmt.bindString(11, cOperators);
        }
 
        String cProvice = entity.getC_provice();
        if (cProvice != null) {
            stmt.bindString(12, cProvice);
        }
 
        String cCity = entity.getC_city();
        if (cCity != null) {
            stmt.bindString(13, cCity);
        }
 
        String cCounty = entity.getC_county();
        if (cCounty != null) {
            stmt.bindString(14, cCounty);
        }
 
        String testTime = entity.getTest_time();
        if (testTime != null) {
            stmt.bindString(15, testTime);
        }
        // code and loss are ints that bindLong widens to long; readEntity reads them back with
        // getInt at the same positions.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getMax_time());
        stmt.bindLong(18, entity.getMin_time());
        stmt.bindLong(19, entity.getSvg_time());
        stmt.bindLong(20, entity.getMdev_time());
        stmt.bindLong(21, entity.getLoss());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(22, signCode);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload, but for the Android SQLiteStatement type. Both
     * overloads must keep the same indexes and null checks, or rows written through one path would
     * differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SitePingRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sCategory = entity.getS_category();
        if (sCategory != null) {
            stmt.bindString(2, sCategory);
        }
 
        String sName = entity.getS_name();
        if (sName != null) {
            stmt.bindString(3, sName);
        }
 
        String sLogo = entity.getS_logo();
        if (sLogo != null) {
            stmt.bindString(4, sLogo);
        }
 
        String sUrl = entity.getS_url();
        if (sUrl != null) {
            stmt.bindString(5, sUrl);
        }
 
        String sIp = entity.getS_ip();
        if (sIp != null) {
            stmt.bindString(6, sIp);
        }
        stmt.bindLong(7, entity.getS_id());
 
        String packId = entity.getPack_id();
        if (packId != null) {
            stmt.bindString(8, packId);
        }
 
        String taskId = entity.getTask_id();
        if (taskId != null) {
            stmt.bindString(9, taskId);
        }
 
        String cIp = entity.getC_ip();
        if (cIp != null) {
            stmt.bindString(10, cIp);
        }
 
        String cOperators = entity.getC_operators();
        if (cOperators != null) {
            stmt.bindString(11, cOperators);
        }
 
        String cProvice = entity.getC_provice();
        if (cProvice != null) {
            stmt.bindString(12, cProvice);
        }
 
        String cCity = entity.getC_city();
        if (cCity != null) {
            stmt.bindString(13, cCity);
        }
 
        String cCounty = entity.getC_county();
        if (cCounty != null) {
            stmt.bindString(14, cCounty);
        }
 
        String testTime = entity.getTest_time();
        if (testTime != null) {
            stmt.bindString(15, testTime);
        }
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getMax_time());
        stmt.bindLong(18, entity.getMin_time());
        stmt.bindLong(19, entity.getSvg_time());
        stmt.bindLong(20, entity.getMdev_time());
        stmt.bindLong(21, entity.getLoss());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(22, signCode);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset + 0. The offset lets the
     * entity's columns start later in a wider cursor; for example, with offset 5 the id is read
     * from index 5. A NULL column yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SitePingRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, in the same column order as
        // createTable. Nullable columns are checked with isNull so that they come back as null,
        // while NOT NULL columns are read directly as primitives.
        SitePingRecord entity = new SitePingRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sCategory
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sLogo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sIp
            cursor.getLong(offset + 6), // sId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // packId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cIp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cOperators
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cProvice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cCounty
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // testTime
            cursor.getInt(offset + 15), // code
            cursor.getLong(offset + 16), // maxTime
            cursor.getLong(offset + 17), // minTime
            cursor.getLong(offset + 18), // svgTime
            cursor.getLong(offset + 19), // mdevTime
            cursor.getInt(offset + 20), // loss
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // signCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SitePingRecord entity, int offset) {
        // Overwrites every field of an existing entity in place from the same indexes as the
        // constructor path, so an object that is already loaded can be refreshed without
        // allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_logo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_ip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setS_id(cursor.getLong(offset + 6));
        entity.setPack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTask_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setC_ip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setC_operators(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setC_provice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setC_city(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setC_county(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTest_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCode(cursor.getInt(offset + 15));
        entity.setMax_time(cursor.getLong(offset + 16));
        entity.setMin_time(cursor.getLong(offset + 17));
        entity.setSvg_time(cursor.getLong(offset + 18));
        entity.setMdev_time(cursor.getLong(offset + 19));
        entity.setLoss(cursor.getInt(offset + 20));
        entity.setSignCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SitePingRecord entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so the rowId
        // returned by the insert is the new key. Storing it lets later updates and deletes of this
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SitePingRecord entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet,
        // because its id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks SitePingRecord as mutable, which allows AbstractDao to write into
        // it, as updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
