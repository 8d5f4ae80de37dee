/*
 * Maps SitePageRecord objects to rows of the WEB_BROWSE_RESULT SQLite table for greenDAO's
 * AbstractDao, which calls these hooks as it inserts, updates and loads. The twenty-one columns
 * are fixed once in Properties and repeated in createTable, in both bindValues overloads at
 * ordinal plus one, and in both readEntity methods at cursor offset plus ordinal. Text fields are
 * optional and bound only when set, while the six numeric fields are NOT NULL and always bound.
 * SQLite fills the id on insert, updateKeyAfterInsert copies it back into the entity, and getKey
 * reads it for later updates and deletes.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.SitePageRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEB_BROWSE_RESULT".
*/
public class WebBrowseResultDao extends AbstractDao<SitePageRecord, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "WEB_BROWSE_RESULT";

    /**
     * Properties of entity SitePageRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: the column's position after the cursor
         * offset in readEntity, and one less than its bind index in bindValues. Only Id is flagged
         * as primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every String property maps to a nullable TEXT column and is bound only when non-null.
         */
        public final static Property SCategory = new Property(1, String.class, "s_category", false, "S_CATEGORY");
        public final static Property SName = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property SLogo = new Property(3, String.class, "s_logo", false, "S_LOGO");
        public final static Property SUrl = new Property(4, String.class, "s_url", false, "S_URL");
        public final static Property SIp = new Property(5, String.class, "s_ip", false, "S_IP");
        /**
         * S_ID is a primitive long, so it can never be null; its column is NOT NULL, unlike the
         * text columns around it.
         */
        public final static Property SId = new Property(6, long.class, "s_id", false, "S_ID");
        /**
         * PACK_ID and TASK_ID are stored as text, not as numbers.
         */
        public final static Property PackId = new Property(7, String.class, "pack_id", false, "PACK_ID");
        public final static Property TaskId = new Property(8, String.class, "task_id", false, "TASK_ID");
        public final static Property CIp = new Property(9, String.class, "c_ip", false, "C_IP");
        public final static Property COperators = new Property(10, String.class, "c_operators", false, "C_OPERATORS");
        public final static Property CProvice = new Property(11, String.class, "c_provice", false, "C_PROVICE");
        public final static Property CCity = new Property(12, String.class, "c_city", false, "C_CITY");
        public final static Property CCounty = new Property(13, String.class, "c_county", false, "C_COUNTY");
        /**
         * TEST_TIME is kept as text, while the other time values below are integers.
         */
        public final static Property TestTime = new Property(14, String.class, "test_time", false, "TEST_TIME");
        /**
         * From CODE through PAGE_DOWN_RATE the fields are primitives. Only DNS_TIME is a long and
         * the rest are ints, which is why readEntity uses getLong for one and getInt for the
         * others.
         */
        public final static Property Code = new Property(15, int.class, "code", false, "CODE");
        public final static Property DnsTime = new Property(16, long.class, "dns_time", false, "DNS_TIME");
        public final static Property ScreenRspTime = new Property(17, int.class, "screen_rsp_time", false, "SCREEN_RSP_TIME");
        public final static Property PageRspTime = new Property(18, int.class, "page_rsp_time", false, "PAGE_RSP_TIME");
        public final static Property PageDownRate = new Property(19, int.class, "page_down_rate", false, "PAGE_DOWN_RATE");
        /**
         * The property name keeps its camel case while the column is SIGN_CODE. It has the last
         * ordinal, 20, so it binds at index 21.
         */
        public final static Property SignCode = new Property(20, String.class, "signCode", false, "SIGN_CODE");
    }


    public WebBrowseResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of making SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns follow the Properties ordinals. A new column has to be appended here with
        // the next ordinal and then added to every bind and read method at matching positions.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_BROWSE_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"S_CATEGORY\" TEXT," + // 1: s_category
                "\"S_NAME\" TEXT," + // 2: s_name
                "\"S_LOGO\" TEXT," + // 3: s_logo
                "\"S_URL\" TEXT," + // 4: s_url
                "\"S_IP\" TEXT," + // 5: s_ip
                "\"S_ID\" INTEGER NOT NULL ," + // 6: s_id
                "\"PACK_ID\" TEXT," + // 7: pack_id
                "\"TASK_ID\" TEXT," + // 8: task_id
                "\"C_IP\" TEXT," + // 9: c_ip
                "\"C_OPERATORS\" TEXT," + // 10: c_operators
                "\"C_PROVICE\" TEXT," + // 11: c_provice
                "\"C_CITY\" TEXT," + // 12: c_city
                "\"C_COUNTY\" TEXT," + // 13: c_county
                "\"TEST_TIME\" TEXT," + // 14: test_time
                "\"CODE\" INTEGER NOT NULL ," + // 15: code
                "\"DNS_TIME\" INTEGER NOT NULL ," + // 16: dns_time
                "\"SCREEN_RSP_TIME\" INTEGER NOT NULL ," + // 17: screen_rsp_time
                "\"PAGE_RSP_TIME\" INTEGER NOT NULL ," + // 18: page_rsp_time
                "\"PAGE_DOWN_RATE\" INTEGER NOT NULL ," + // 19: page_down_rate
                "\"SIGN_CODE\" TEXT);"); // 20: signCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op rather than an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_BROWSE_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SitePageRecord entity) {
        // The statement may be reused for the next record, so old bindings are cleared first; each
        // null text field skipped below is then bound as NULL instead of keeping the previous
        // record's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT chooses the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String s_category = entity.getS_category();
        if (s_category != null) {
            stmt.bindString(2, s_category);
        }
 
        String s_name = entity.getS_name();
        if (s_name != null) {
            stmt.bindString(3, s_name);
        }
 
        String s_logo = entity.getS_logo();
        if (s_logo != null) {
            stmt.bindString(4, s_logo);
        }
 
        String s_url = entity.getS_url();
        if (s_url != null) {
            stmt.bindString(5, s_url);
        }
 
        String s_ip = entity.getS_ip();
        if (s_ip != null) {
            stmt.bindString(6, s_ip);
        }
        // Bound with no null check because the getter returns a primitive, so a value of 0 is
        // stored as 0, never as NULL.
        stmt.bindLong(7, entity.getS_id());
 
        String pack_id = entity.getPack_id();
        if (pack_id != null) {
            stmt.bindString(8, pack_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(9, task_id);
        }
 
        String c_ip = entity.getC_ip();
        if (c_ip != null) {
            stmt.bindString(10, c_ip);
        }
 
        String c_operators = entity.getC_operators();
        if (c_operators != null) {
            stmt.bindString(11, c_operators);
        }
 
        String c_provice = entity.getC_provice();
        if (c_provice != null) {
            stmt.bindString(12, c_provice);
        }
 
        String c_city = entity.getC_city();
        if (c_city != null) {
            stmt.bindString(13, c_city);
        }
 
        String c_county = entity.getC_county();
        if (c_county != null) {
            stmt.bindString(14, c_county);
        }
 
        String test_time = entity.getTest_time();
        if (test_time != null) {
            stmt.bindString(15, test_time);
        }
        // The five numeric fields fill indexes 16 to 20. The int getters widen into bindLong, and
        // since SQLite stores integers as 64-bit values they read back unchanged.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getScreen_rsp_time());
        stmt.bindLong(19, entity.getPage_rsp_time());
        stmt.bindLong(20, entity.getPage_down_rate());
 
        // This is the only text field after the numeric block, and the last index, 21. A null
        // leaves SIGN_CODE NULL thanks to clearBindings.
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(21, signCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SitePageRecord entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must keep the same indexes and order, or inserts and updates would store different
        // rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String s_category = entity.getS_category();
        if (s_category != null) {
            stmt.bindString(2, s_category);
        }
 
        String s_name = entity.getS_name();
        if (s_name != null) {
            stmt.bindString(3, s_name);
        }
 
        String s_logo = entity.getS_logo();
        if (s_logo != null) {
            stmt.bindString(4, s_logo);
        }
 
        String s_url = entity.getS_url();
        if (s_url != null) {
            stmt.bindString(5, s_url);
        }
 
        String s_ip = entity.getS_ip();
        if (s_ip != null) {
            stmt.bindString(6, s_ip);
        }
        // As in the other overload, S_ID sits between the text fields and is always bound.
        stmt.bindLong(7, entity.getS_id());
 
        String pack_id = entity.getPack_id();
        if (pack_id != null) {
            stmt.bindString(8, pack_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(9, task_id);
        }
 
        String c_ip = entity.getC_ip();
        if (c_ip != null) {
            stmt.bindString(10, c_ip);
        }
 
        String c_operators = entity.getC_operators();
        if (c_operators != null) {
            stmt.bindString(11, c_operators);
        }
 
        String c_provice = entity.getC_provice();
        if (c_provice != null) {
            stmt.bindString(12, c_provice);
        }
 
        String c_city = entity.getC_city();
        if (c_city != null) {
            stmt.bindString(13, c_city);
        }
 
        String c_county = entity.getC_county();
        if (c_county != null) {
            stmt.bindString(14, c_county);
        }
 
        String test_time = entity.getTest_time();
        if (test_time != null) {
            stmt.bindString(15, test_time);
        }
        // The numeric block matches the DatabaseStatement overload index for index.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getScreen_rsp_time());
        stmt.bindLong(19, entity.getPage_rsp_time());
        stmt.bindLong(20, entity.getPage_down_rate());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(21, signCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key. The value is read from the first column of this entity's
        // block, so offset must point at _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SitePageRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. For a plain query it is
        // 0, so s_url comes from column 4 and code from column 15; a cursor with other columns
        // first passes a larger offset and every read shifts by it. Text columns go through
        // isNull, while the NOT NULL numeric columns are read directly.
        SitePageRecord entity = new SitePageRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // s_category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // s_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // s_logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // s_ip
            cursor.getLong(offset + 6), // s_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pack_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // task_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // c_ip
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // c_operators
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // c_provice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // c_city
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // c_county
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // test_time
            cursor.getInt(offset + 15), // code
            cursor.getLong(offset + 16), // dns_time
            cursor.getInt(offset + 17), // screen_rsp_time
            cursor.getInt(offset + 18), // page_rsp_time
            cursor.getInt(offset + 19), // page_down_rate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // signCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SitePageRecord entity, int offset) {
        // Refills an existing entity in place instead of building a new one. It reads the same
        // columns in the same order as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_logo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_ip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // S_ID is read with getLong and no null check, since its column is NOT NULL.
        entity.setS_id(cursor.getLong(offset + 6));
        entity.setPack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTask_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setC_ip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setC_operators(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setC_provice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setC_city(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setC_county(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTest_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The getter types mirror the Property classes: DNS_TIME at ordinal 16 uses getLong, and
        // the other four numeric columns use getInt.
        entity.setCode(cursor.getInt(offset + 15));
        entity.setDns_time(cursor.getLong(offset + 16));
        entity.setScreen_rsp_time(cursor.getInt(offset + 17));
        entity.setPage_rsp_time(cursor.getInt(offset + 18));
        entity.setPage_down_rate(cursor.getInt(offset + 19));
        // The last column, at offset plus 20, is optional text like the others and is checked with
        // isNull.
        entity.setSignCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SitePageRecord entity, long rowId) {
        // Stores the row id SQLite assigned back into the entity so later updates and deletes
        // through getKey find the row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SitePageRecord entity) {
        // A null entity has no key, so null is returned instead of dereferencing it.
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
