/*
 * Maps PushMessageEntity objects to rows of the nine-column PUSH_MESSAGE_ENTITY table for
 * greenDAO's AbstractDao. AbstractDao calls bindValues to fill insert and update statements,
 * readEntity to rebuild or refresh objects from cursor rows, and updateKeyAfterInsert to store the
 * new row id. Column order is fixed by the Property ordinals, 0 for _id through 8 for IS_READ.
 * createTable, both bindValues variants and both readEntity variants must list the columns in that
 * same order. Every column but _id is nullable, and a null field is stored as SQL NULL and read
 * back as null.
 */
package net.ralroren.bus.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralroren.bus.db.PushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE_ENTITY".
*/
public class PushMessageEntityDao extends AbstractDao<PushMessageEntity, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE_ENTITY";

    /**
     * Properties of entity PushMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property BizId = new Property(4, Long.class, "bizId", false, "BIZ_ID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        /**
         * Held as a Boolean in the entity but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Is_live = new Property(7, Boolean.class, "is_live", false, "IS_LIVE");
        /**
         * isRead is a String and goes to a TEXT column, not to a 0/1 integer like Is_live.
         */
        public final static Property IsRead = new Property(8, String.class, "isRead", false, "IS_READ");
    }


    public PushMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so several rows may share one MSG_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"BIZ_ID\" INTEGER," + // 4: bizId
                "\"TYPE\" TEXT," + // 5: type
                "\"URL\" TEXT," + // 6: url
                "\"IS_LIVE\" INTEGER," + // 7: is_live
                "\"IS_READ\" TEXT);"); // 8: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessageEntity entity) {
        // Clearing first makes any parameter not bound below NULL. Without it, a null title, say,
        // would keep the title of the entity bound before on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so each field binds at its Property ordinal plus
            // 1. For example, id (ordinal 0) is parameter 1, and isRead (ordinal 8) is parameter
            // 9.
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindLong(5, bizId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        Boolean is_live = entity.getIs_live();
        if (is_live != null) {
            // A null is_live leaves the parameter NULL, so the column keeps three states: 1 for
            // true, 0 for false and NULL.
            stmt.bindLong(8, is_live ? 1L: 0L);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(9, isRead);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for Android's SQLiteStatement; any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        Long bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindLong(5, bizId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        Boolean is_live = entity.getIs_live();
        if (is_live != null) {
            stmt.bindLong(8, is_live ? 1L: 0L);
        }
 
        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(9, isRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PushMessageEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. offset is where this entity's columns
        // begin in the cursor row, so column i is read at offset + i.
        PushMessageEntity entity = new PushMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bizId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_live
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // isRead
        );
        // For is_live, any non-zero stored value reads as true, so 1 gives true and 0 gives false;
        // a NULL gives null, not false.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PushMessageEntity entity, int offset) {
        // Overwrites every field of the given object in place, including with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBizId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_live(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PushMessageEntity entity, long rowId) {
        // Sets the id that SQLite assigned on insert, so the entity can be updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PushMessageEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessageEntity entity) {
        // Unlike getKey, this needs a non-null entity; it gives true whenever id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
