/*
 * Maps WebVideoResult objects to rows of the 21-column WEB_VIDEO_RESULT table. It creates and
 * drops the table, binds an entity's fields into statements, and rebuilds entities from cursor
 * rows, either new or refilled in place. Column order is repeated in four places: the Properties
 * ordinals, the CREATE TABLE text, the bind positions (ordinal plus one) and the cursor reads
 * (offset plus ordinal). A change to any column must be made in all four. The id and the text
 * fields are skipped when null, while the numeric fields are always bound and read without a null
 * test. The key is the auto-increment id, which is written back to the entity after an insert.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.WebVideoResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEB_VIDEO_RESULT".
*/
public class WebVideoResultDao extends AbstractDao<WebVideoResult, Long> {

    /**
     * The same name is written out in quotes inside the createTable and dropTable SQL, so renaming
     * the table means changing those strings as well.
     */
    public static final String TABLENAME = "WEB_VIDEO_RESULT";

    /**
     * Properties of entity WebVideoResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the property name, whether it is the
         * primary key, and the column name. Ordinal 0 is the only key, and each ordinal equals the
         * cursor column at offset 0 and one less than the bind position.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property sCategory = new Property(1, String.class, "s_category", false, "S_CATEGORY");
        public final static Property sName = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property sLogo = new Property(3, String.class, "s_logo", false, "S_LOGO");
        public final static Property sUrl = new Property(4, String.class, "s_url", false, "S_URL");
        public final static Property sIp = new Property(5, String.class, "s_ip", false, "S_IP");
        /**
         * Declared as primitive long to match the NOT NULL column, so its bind and reads carry no
         * null handling.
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
        /**
         * code through buffer_ratio are primitive int or long, and each has a NOT NULL column in
         * the table.
         */
        public final static Property code = new Property(15, int.class, "code", false, "CODE");
        public final static Property dnsTime = new Property(16, long.class, "dns_time", false, "DNS_TIME");
        public final static Property svgDownRate = new Property(17, int.class, "svg_down_rate", false, "SVG_DOWN_RATE");
        public final static Property pauseFrequen = new Property(18, int.class, "pause_frequen", false, "PAUSE_FREQUEN");
        public final static Property bufferRatio = new Property(19, int.class, "buffer_ratio", false, "BUFFER_RATIO");
        /**
         * The property name signCode does not follow the underscore style of the others, but its
         * column is still SIGN_CODE at ordinal 20.
         */
        public final static Property signCode = new Property(20, String.class, "signCode", false, "SIGN_CODE");
    }

    public WebVideoResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true makes the statement begin CREATE TABLE IF NOT EXISTS
        // "WEB_VIDEO_RESULT", which does nothing when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_VIDEO_RESULT\" (" + //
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
                "\"SVG_DOWN_RATE\" INTEGER NOT NULL ," + // 17: svg_down_rate
                "\"PAUSE_FREQUEN\" INTEGER NOT NULL ," + // 18: pause_frequen
                "\"BUFFER_RATIO\" INTEGER NOT NULL ," + // 19: buffer_ratio
                "\"SIGN_CODE\" TEXT);"); // 20: signCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE "WEB_VIDEO_RESULT", which fails if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_VIDEO_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebVideoResult entity) {
        // Clearing first sets every parameter back to NULL. Without it, a reused statement would
        // keep the previous entity's value at any position that is skipped below because its field
        // is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next AUTOINCREMENT rowid; for
        // example, the first insert into a new table gets 1. A non-null id is stored as given.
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
        // Bound with no null test because the value is a primitive and its column is NOT NULL.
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
        // Positions 16 to 20 always receive a value; the int fields widen to long for bindLong.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getSvg_down_rate());
        stmt.bindLong(19, entity.getPause_frequen());
        stmt.bindLong(20, entity.getBuffer_ratio());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            // Position 21 is the last parameter, matching the 21 columns from _id to SIGN_CODE.
            stmt.bindString(21, signCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebVideoResult entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement type; any change
        // to a column or position must be made in both methods the same way.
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
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getSvg_down_rate());
        stmt.bindLong(19, entity.getPause_frequen());
        stmt.bindLong(20, entity.getBuffer_ratio());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(21, signCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a row; with offset 3, for
        // example, the id is read from column 3 and signCode from column 23. A NULL id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WebVideoResult readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order from id to signCode. Only the text fields
        // and the id are tested for NULL; the numeric columns are read directly because the table
        // declares them NOT NULL.
        WebVideoResult entity = new WebVideoResult( //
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
            cursor.getInt(offset + 17), // svg_down_rate
            cursor.getInt(offset + 18), // pause_frequen
            cursor.getInt(offset + 19), // buffer_ratio
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // signCode
        );
        // A new object is returned for each call; any identity-scope caching is done outside this
        // method.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebVideoResult entity, int offset) {
        // Refills an existing object in place with the same offsets and null handling as the
        // constructor path above, so a loaded entity can be updated without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_logo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_ip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without an isNull test, as in the constructor path, because S_ID is NOT NULL.
        entity.setS_id(cursor.getLong(offset + 6));
        entity.setPack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTask_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setC_ip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setC_operators(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setC_provice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setC_city(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setC_county(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTest_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The five numeric setters also skip null tests, relying on their NOT NULL columns.
        entity.setCode(cursor.getInt(offset + 15));
        entity.setDns_time(cursor.getLong(offset + 16));
        entity.setSvg_down_rate(cursor.getInt(offset + 17));
        entity.setPause_frequen(cursor.getInt(offset + 18));
        entity.setBuffer_ratio(cursor.getInt(offset + 19));
        entity.setSignCode(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WebVideoResult entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Storing it on the entity lets later
        // updates and deletes find that row, and the returned value is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WebVideoResult entity) {
        // A null entity gives a null key instead of throwing; an entity that has not been inserted
        // yet, with a null id, also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity changeable, which fits the setters used by the in-place readEntity
        // above.
        return true;
    }

}
