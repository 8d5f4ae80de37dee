/*
 * Maps SiteSpeedRecord objects to rows of the SQLite table BROADBAND_ACCESS_RESULT through
 * greenDAO's AbstractDao. createTable defines 27 columns in a fixed order. Properties gives each
 * column an ordinal. bindValues writes an entity's fields into a prepared insert or update
 * statement at bind index ordinal plus one. readRow and the refreshing readEntity read them back
 * from a cursor at offset plus ordinal. updateKeyAfterInsert copies the row id SQLite assigns back
 * into the entity. The column order in the CREATE statement, the Property ordinals, the bind
 * indices and the cursor offsets must all stay in step, so adding or moving a column means
 * changing every one of them together.
 */
package com.lannoto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lannoto.dao.entity.SiteSpeedRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BROADBAND_ACCESS_RESULT".
*/
public class BroadbandAccessResultDao extends AbstractDao<SiteSpeedRecord, Long>
{

    /**
     * The SQL strings in createTable and dropTable spell this table name out again rather than
     * using the constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "BROADBAND_ACCESS_RESULT";

    /**
     * Properties of entity SiteSpeedRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties
    {
        /**
         * The true flag marks this as the primary key, and it maps to the column "_id". Because
         * the type is the boxed Long, a null id means the record has no row yet.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property s_category = new Property(1, String.class, "s_category", false, "S_CATEGORY");
        public final static Property s_name = new Property(2, String.class, "s_name", false, "S_NAME");
        public final static Property s_logo = new Property(3, String.class, "s_logo", false, "S_LOGO");
        public final static Property s_urll = new Property(4, String.class, "s_urll", false, "S_URLL");
        public final static Property s_ip = new Property(5, String.class, "s_ip", false, "S_IP");
        /**
         * Declared as primitive long, so the column is NOT NULL. bindValues always binds this
         * field and the readers fetch it without a null check.
         */
        public final static Property s_id = new Property(6, long.class, "s_id", false, "S_ID");
        public final static Property pack_id = new Property(7, String.class, "pack_id", false, "PACK_ID");
        public final static Property task_id = new Property(8, String.class, "task_id", false, "TASK_ID");
        public final static Property c_ip = new Property(9, String.class, "c_ip", false, "C_IP");
        public final static Property c_operators = new Property(10, String.class, "c_operators", false, "C_OPERATORS");
        public final static Property c_provice = new Property(11, String.class, "c_provice", false, "C_PROVICE");
        public final static Property c_city = new Property(12, String.class, "c_city", false, "C_CITY");
        public final static Property c_county = new Property(13, String.class, "c_county", false, "C_COUNTY");
        public final static Property test_time = new Property(14, String.class, "test_time", false, "TEST_TIME");
        /**
         * Like the other int and long properties from here to ping_loss, this is primitive and
         * backed by a NOT NULL INTEGER column.
         */
        public final static Property code = new Property(15, int.class, "code", false, "CODE");
        public final static Property dns_time = new Property(16, long.class, "dns_time", false, "DNS_TIME");
        public final static Property svg_down_rate = new Property(17, int.class, "svg_down_rate", false, "SVG_DOWN_RATE");
        public final static Property max_down_rate = new Property(18, int.class, "max_down_rate", false, "MAX_DOWN_RATE");
        public final static Property svg_up_rate = new Property(19, int.class, "svg_up_rate", false, "SVG_UP_RATE");
        public final static Property max_up_rate = new Property(20, int.class, "max_up_rate", false, "MAX_UP_RATE");
        public final static Property sign_down_rate = new Property(21, int.class, "sign_down_rate", false, "SIGN_DOWN_RATE");
        public final static Property ping_max_time = new Property(22, long.class, "ping_max_time", false, "PING_MAX_TIME");
        public final static Property ping_min_time = new Property(23, long.class, "ping_min_time", false, "PING_MIN_TIME");
        public final static Property ping_svg_time = new Property(24, long.class, "ping_svg_time", false, "PING_SVG_TIME");
        public final static Property ping_loss = new Property(25, int.class, "ping_loss", false, "PING_LOSS");
        /**
         * Last ordinal, 26, so the table has 27 columns and the highest bind index is 27.
         */
        public final static Property signCode = new Property(26, String.class, "signCode", false, "SIGN_CODE");
    };


    /**
     * The config passed to the AbstractDao base carries the table metadata and the database the
     * base class uses to build and run its statements.
     */
    public BroadbandAccessResultDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it when
        // the table already exists is then a no-op rather than an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions here are the ordinals used everywhere else; for example S_ID is column
        // 6, bound at index 7, and read at offset + 6. Columns backing primitive fields are NOT
        // NULL because those fields cannot hold null. AUTOINCREMENT keeps SQLite from reusing the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"BROADBAND_ACCESS_RESULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"S_CATEGORY\" TEXT," + // 1: s_category
                "\"S_NAME\" TEXT," + // 2: s_name
                "\"S_LOGO\" TEXT," + // 3: s_logo
                "\"S_URLL\" TEXT," + // 4: s_urll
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
                "\"MAX_DOWN_RATE\" INTEGER NOT NULL ," + // 18: max_down_rate
                "\"SVG_UP_RATE\" INTEGER NOT NULL ," + // 19: svg_up_rate
                "\"MAX_UP_RATE\" INTEGER NOT NULL ," + // 20: max_up_rate
                "\"SIGN_DOWN_RATE\" INTEGER NOT NULL ," + // 21: sign_down_rate
                "\"PING_MAX_TIME\" INTEGER NOT NULL ," + // 22: ping_max_time
                "\"PING_MIN_TIME\" INTEGER NOT NULL ," + // 23: ping_min_time
                "\"PING_SVG_TIME\" INTEGER NOT NULL ," + // 24: ping_svg_time
                "\"PING_LOSS\" INTEGER NOT NULL ," + // 25: ping_loss
                "\"SIGN_CODE\" TEXT);"); // 26: signCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists)
    {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROADBAND_ACCESS_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from one entity through greenDAO's Database
     * abstraction. The SQLiteStatement overload below must bind exactly the same values at the
     * same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteSpeedRecord entity)
    {
        // Prepared statements are reused across entities, and null fields below are skipped rather
        // than bound. Without clearing, a skipped slot would keep the previous entity's value;
        // after clearing it is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite picks a fresh row id, which
        // updateKeyAfterInsert then stores.
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
 
        // Each nullable String follows the same pattern: bind only when non-null, so the column is
        // written as NULL otherwise. The bind index is the Property ordinal plus one, here 1 + 1 =
        // 2.
        String s_category = entity.getS_category();
        if (s_category != null)
        {
            stmt.bindString(2, s_category);
        }
 
        String s_name = entity.getS_name();
        if (s_name != null)
        {
            stmt.bindString(3, s_name);
        }
 
        String s_logo = entity.getS_logo();
        if (s_logo != null)
        {
            stmt.bindString(4, s_logo);
        }
 
        String s_urll = entity.getS_urll();
        if (s_urll != null)
        {
            stmt.bindString(5, s_urll);
        }
 
        String s_ip = entity.getS_ip();
        if (s_ip != null)
        {
            stmt.bindString(6, s_ip);
        }
        // Primitive field, so it is always bound with no null check, matching the NOT NULL column.
        stmt.bindLong(7, entity.getS_id());
 
        String pack_id = entity.getPack_id();
        if (pack_id != null)
        {
            stmt.bindString(8, pack_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null)
        {
            stmt.bindString(9, task_id);
        }
 
        String c_ip = entity.getC_ip();
        if (c_ip != null)
        {
            stmt.bindString(10, c_ip);
        }
 
        String c_operators = entity.getC_operators();
        if (c_operators != null)
        {
            stmt.bindString(11, c_operators);
        }
 
        String c_provice = entity.getC_provice();
        if (c_provice != null)
        {
            stmt.bindString(12, c_provice);
        }
 
        String c_city = entity.getC_city();
        if (c_city != null)
        {
            stmt.bindString(13, c_city);
        }
 
        String c_county = entity.getC_county();
        if (c_county != null)
        {
            stmt.bindString(14, c_county);
        }
 
        String test_time = entity.getTest_time();
        if (test_time != null)
        {
            stmt.bindString(15, test_time);
        }
        // Every remaining numeric field is primitive and bound unconditionally. The int getters
        // widen to long for bindLong, so values are stored unchanged.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getSvg_down_rate());
        stmt.bindLong(19, entity.getMax_down_rate());
        stmt.bindLong(20, entity.getSvg_up_rate());
        stmt.bindLong(21, entity.getMax_up_rate());
        stmt.bindLong(22, entity.getSign_down_rate());
        stmt.bindLong(23, entity.getPing_max_time());
        stmt.bindLong(24, entity.getPing_min_time());
        stmt.bindLong(25, entity.getPing_svg_time());
        stmt.bindLong(26, entity.getPing_loss());
 
        String signCode = entity.getSignCode();
        if (signCode != null)
        {
            // Index 27 is ordinal 26 plus one, the final parameter.
            stmt.bindString(27, signCode);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement. Both bodies must
     * change together or the two statement paths would store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteSpeedRecord entity)
    {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit values bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
 
        String s_category = entity.getS_category();
        if (s_category != null)
        {
            stmt.bindString(2, s_category);
        }
 
        String s_name = entity.getS_name();
        if (s_name != null)
        {
            stmt.bindString(3, s_name);
        }
 
        String s_logo = entity.getS_logo();
        if (s_logo != null)
        {
            stmt.bindString(4, s_logo);
        }
 
        String s_urll = entity.getS_urll();
        if (s_urll != null)
        {
            stmt.bindString(5, s_urll);
        }
 
        String s_ip = entity.getS_ip();
        if (s_ip != null)
        {
            stmt.bindString(6, s_ip);
        }
        stmt.bindLong(7, entity.getS_id());
 
        String pack_id = entity.getPack_id();
        if (pack_id != null)
        {
            stmt.bindString(8, pack_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null)
        {
            stmt.bindString(9, task_id);
        }
 
        String c_ip = entity.getC_ip();
        if (c_ip != null)
        {
            stmt.bindString(10, c_ip);
        }
 
        String c_operators = entity.getC_operators();
        if (c_operators != null)
        {
            stmt.bindString(11, c_operators);
        }
 
        String c_provice = entity.getC_provice();
        if (c_provice != null)
        {
            stmt.bindString(12, c_provice);
        }
 
        String c_city = entity.getC_city();
        if (c_city != null)
        {
            stmt.bindString(13, c_city);
        }
 
        String c_county = entity.getC_county();
        if (c_county != null)
        {
            stmt.bindString(14, c_county);
        }
 
        String test_time = entity.getTest_time();
        if (test_time != null)
        {
            stmt.bindString(15, test_time);
        }
        // Same unconditional binding of the primitive numeric fields as in the other overload.
        stmt.bindLong(16, entity.getCode());
        stmt.bindLong(17, entity.getDns_time());
        stmt.bindLong(18, entity.getSvg_down_rate());
        stmt.bindLong(19, entity.getMax_down_rate());
        stmt.bindLong(20, entity.getSvg_up_rate());
        stmt.bindLong(21, entity.getMax_up_rate());
        stmt.bindLong(22, entity.getSign_down_rate());
        stmt.bindLong(23, entity.getPing_max_time());
        stmt.bindLong(24, entity.getPing_min_time());
        stmt.bindLong(25, entity.getPing_svg_time());
        stmt.bindLong(26, entity.getPing_loss());
 
        String signCode = entity.getSignCode();
        if (signCode != null)
        {
            // Same final index 27 as in the other overload.
            stmt.bindString(27, signCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        // Reading the key only needs the id column, so this delegates to readId with the same
        // offset.
        return readId(cursor, offset);
    }

    /** Reads the primary key from the given cursor row, or null if it is not set. */
    public Long readId(Cursor cursor, int offset)
    {
        // The offset is where this entity's columns start in the cursor row. It is nonzero when a
        // query puts other columns first. With offset 0 this reads column 0, _id, and returns null
        // for a NULL value instead of letting getLong turn it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SiteSpeedRecord readEntity(Cursor cursor, int offset)
    {
        // Builds a fresh entity for the row; the overload further down refreshes an existing one
        // instead.
        return readRow(cursor, offset);
    }

    /** Creates a new entity from the given cursor row. */
    public SiteSpeedRecord readRow(Cursor cursor, int offset)
    {

        // Arguments must follow the SiteSpeedRecord constructor's parameter order, which here
        // matches the column order. The id and text columns are checked for NULL so they come back
        // as Java null. Primitive columns are read directly because the table declares them NOT
        // NULL. For example, with offset 3, s_id is read from cursor column 9.
        SiteSpeedRecord entity = new SiteSpeedRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // s_category
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // s_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // s_logo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // s_urll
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
                cursor.getInt(offset + 18), // max_down_rate
                cursor.getInt(offset + 19), // svg_up_rate
                cursor.getInt(offset + 20), // max_up_rate
                cursor.getInt(offset + 21), // sign_down_rate
                cursor.getLong(offset + 22), // ping_max_time
                cursor.getLong(offset + 23), // ping_min_time
                cursor.getLong(offset + 24), // ping_svg_time
                cursor.getInt(offset + 25), // ping_loss
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // signCode
        );

        // The caller receives a new instance each time; nothing in this method caches it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SiteSpeedRecord entity, int offset)
    {
        // Overwrites every field of an existing instance in place, using the same
        // ordinal-to-offset mapping as readRow. This lets a held object be refreshed from the
        // database without replacing it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setS_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setS_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setS_logo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setS_urll(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setS_ip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No isNull check for the NOT NULL columns, matching how readRow reads them.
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
        entity.setDns_time(cursor.getLong(offset + 16));
        entity.setSvg_down_rate(cursor.getInt(offset + 17));
        entity.setMax_down_rate(cursor.getInt(offset + 18));
        entity.setSvg_up_rate(cursor.getInt(offset + 19));
        entity.setMax_up_rate(cursor.getInt(offset + 20));
        entity.setSign_down_rate(cursor.getInt(offset + 21));
        entity.setPing_max_time(cursor.getLong(offset + 22));
        entity.setPing_min_time(cursor.getLong(offset + 23));
        entity.setPing_svg_time(cursor.getLong(offset + 24));
        entity.setPing_loss(cursor.getInt(offset + 25));
        // The last column, 26, is nullable text like the other String fields.
        entity.setSignCode(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SiteSpeedRecord entity, long rowId) 
    {
        // rowId is the id SQLite generated for the inserted row. Writing it into the entity means
        // later getKey calls, and so updates and deletes, find that row. The same value is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SiteSpeedRecord entity)
    {
        // A null entity yields a null key instead of a NullPointerException; a non-null entity
        // that was never inserted also yields null through its unset id.
        if(entity != null)
        {
            return entity.getId();
        } 
        else 
        {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() 
    {
        // Returning true tells the AbstractDao base that entities of this type may be updated, not
        // only inserted and read.
        return true;
    }
    
}
