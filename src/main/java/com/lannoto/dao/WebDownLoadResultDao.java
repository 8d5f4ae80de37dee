/*
 * Maps SiteDownloadRecord objects to rows of the WEB_DOWN_LOAD_RESULT SQLite table for greenDAO's
 * AbstractDao, which drives the insert, query, update and delete work. The Properties list, the
 * CREATE TABLE column order, the bind positions and the cursor offsets all describe the same
 * twenty columns in the same order. Column index N is bound at position N+1 and read at offset+N.
 * On write, a bindValues overload copies entity fields into a prepared statement. On read, readKey
 * and readEntity turn cursor columns back into keys or entities, and updateKeyAfterInsert stores
 * the rowid SQLite assigned.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.SiteDownloadRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the nullable Long id, stored in the "_id" column; a null key means the record has not
 * been stored yet.
 */
public class WebDownLoadResultDao extends AbstractDao<SiteDownloadRecord, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because that SQL spells the
     * name out instead of using this constant.
     */
    public static final String TABLENAME = "WEB_DOWN_LOAD_RESULT";

    /**
     * Properties of entity SiteDownloadRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index readEntity reads at offset plus ordinal, and one less
         * than the bind position in bindValues; the true flag marks this as the primary key held
         * in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property S_category = new Property(1, String.class, "s_category", false, "S_CATEGORY");
        public final static Property S_name = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property S_logo = new Property(3, String.class, "s_logo", false, "S_LOGO");
        public final static Property S_url = new Property(4, String.class, "s_url", false, "S_URL");
        public final static Property S_ip = new Property(5, String.class, "s_ip", false, "S_IP");
        /**
         * Declared with a primitive type, like Code, Dns_time, Max_down_rate and Useful_down_rate,
         * matching the INTEGER NOT NULL columns that never hold null.
         */
        public final static Property S_id = new Property(6, long.class, "s_id", false, "S_ID");
        public final static Property Pack_id = new Property(7, String.class, "pack_id", false, "PACK_ID");
        public final static Property Task_id = new Property(8, String.class, "task_id", false, "TASK_ID");
        public final static Property C_ip = new Property(9, String.class, "c_ip", false, "C_IP");
        public final static Property C_operators = new Property(10, String.class, "c_operators", false, "C_OPERATORS");
        public final static Property C_provice = new Property(11, String.class, "c_provice", false, "C_PROVICE");
        public final static Property C_city = new Property(12, String.class, "c_city", false, "C_CITY");
        public final static Property C_county = new Property(13, String.class, "c_county", false, "C_COUNTY");
        public final static Property Test_time = new Property(14, String.class, "test_time", false, "TEST_TIME");
        public final static Property Code = new Property(15, int.class, "code", false, "CODE");
        public final static Property Dns_time = new Property(16, long.class, "dns_time", false, "DNS_TIME");
        public final static Property Max_down_rate = new Property(17, int.class, "max_down_rate", false, "MAX_DOWN_RATE");
        public final static Property Useful_down_rate = new Property(18, int.class, "useful_down_rate", false, "USEFUL_DOWN_RATE");
        public final static Property SignCode = new Property(19, String.class, "signCode", false, "SIGN_CODE");
    }

    /**
     * The config carries the table and column metadata that AbstractDao works from; both arguments
     * go to the base class unchanged.
     */
    public WebDownLoadResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS" and does nothing
        // when the table already exists; with false, a second call makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order, so reordering them here without also changing
        // Properties, bindValues and readEntity would read and write the wrong columns.
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_DOWN_LOAD_RESULT\" (" + //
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
                "\"MAX_DOWN_RATE\" INTEGER NOT NULL ," + // 17: max_down_rate
                "\"USEFUL_DOWN_RATE\" INTEGER NOT NULL ," + // 18: useful_down_rate
                "\"SIGN_CODE\" TEXT);"); // 19: signCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; with false, SQLite reports an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_DOWN_LOAD_RESULT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteDownloadRecord entity) {
        // Statements are reused across entities, so earlier bindings are cleared first; a null
        // field is then left unbound, which SQLite treats as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves "_id" NULL on insert, and SQLite then assigns a new rowid for the
        // INTEGER PRIMARY KEY column, which updateKeyAfterInsert copies back.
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
        // Primitive getters cannot return null, so these fields are bound unconditionally, which
        // satisfies the NOT NULL constraint on their columns.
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
        // The int values code, max_down_rate and useful_down_rate are widened to long for binding;
        // SQLite stores all of them as INTEGER.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getMax_down_rate());
        stmt.bindLong(19, entity.getUseful_down_rate());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(20, signCode);
        }
    }

    /**
     * Binds the same positions with the same null handling as the DatabaseStatement overload, but
     * into a raw Android SQLiteStatement; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteDownloadRecord entity) {
        // Cleared for the same reason as in the other overload, so null fields do not keep earlier
        // values.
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
        // Bound without a null check, as in the other overload, because the getter returns a
        // primitive.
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
        stmt.bindLong(18, entity.getMax_down_rate());
        stmt.bindLong(19, entity.getUseful_down_rate());
 
        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(20, signCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0. The offset lets a caller read this entity from a cursor row
        // whose columns for this table start later, after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SiteDownloadRecord readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through its constructor, whose parameter order must follow the
        // column order. For offset 0, column 6 becomes s_id and column 19 becomes signCode.
        SiteDownloadRecord entity = new SiteDownloadRecord( //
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
            cursor.getInt(offset + 17), // max_down_rate
            cursor.getInt(offset + 18), // useful_down_rate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // signCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SiteDownloadRecord entity, int offset) {
        // Overwrites every field of an existing instance in place, so all twenty columns are read
        // again even when most are unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_logo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_ip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No isNull check here or for the other NOT NULL columns, because the schema keeps them
        // from holding NULL.
        entity.setS_id(cursor.getLong(offset + 6));
        entity.setPack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTask_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setC_ip(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setC_operators(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setC_provice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setC_city(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setC_county(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTest_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read with getInt to match the int fields that were bound; dns_time alone uses getLong
        // because its field is a long.
        entity.setCode(cursor.getInt(offset + 15));
        entity.setDns_time(cursor.getLong(offset + 16));
        entity.setMax_down_rate(cursor.getInt(offset + 17));
        entity.setUseful_down_rate(cursor.getInt(offset + 18));
        entity.setSignCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SiteDownloadRecord entity, long rowId) {
        // Writes the rowid SQLite produced back into the entity. For example, inserting a record
        // with a null id into this table, where 41 is the highest id ever used, yields rowId 42,
        // and getId() then returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SiteDownloadRecord entity) {
        // Returns null both for a null entity and for one that has not been inserted, so the
        // result alone does not tell these cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type have setters and can be changed in place, which the
        // readEntity overload that fills an existing instance depends on.
        return true;
    }
    
}
