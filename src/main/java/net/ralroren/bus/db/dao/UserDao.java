/*
 * Maps each User object to one row of the SQLite table USER for greenDAO's AbstractDao, which
 * drives all the reads and writes. createTable and dropTable manage the schema. The two bindValues
 * overloads copy entity fields into an insert or update statement, and readEntity copies cursor
 * columns back into a User. All of these depend on one shared column order: a Property's ordinal
 * is its position in CREATE TABLE, its cursor offset, and its bind index minus one. The Long _id
 * column is the key, and after each insert the new SQLite row id is written back into the entity
 * through updateKeyAfterInsert.
 */
package net.ralroren.bus.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralroren.bus.db.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * createTable and dropTable spell the table name out in their own SQL strings instead of using
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set, and its column name is _id rather than
         * the uppercase form the other columns use, so query code must take the column name from
         * this Property rather than build it from the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 through 20 are all String properties stored in nullable TEXT columns. Each
         * ordinal must match the column's place in createTable and the offset used in readEntity.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserRegisterTel = new Property(2, String.class, "userRegisterTel", false, "USER_REGISTER_TEL");
        public final static Property CityId = new Property(3, String.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(4, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityUniquePurchase = new Property(5, String.class, "cityUniquePurchase", false, "CITY_UNIQUE_PURCHASE");
        public final static Property CityLng = new Property(6, String.class, "cityLng", false, "CITY_LNG");
        public final static Property CityLat = new Property(7, String.class, "cityLat", false, "CITY_LAT");
        public final static Property CityCityCode = new Property(8, String.class, "cityCityCode", false, "CITY_CITY_CODE");
        public final static Property CityModeType = new Property(9, String.class, "cityModeType", false, "CITY_MODE_TYPE");
        public final static Property CityModeTypeDesc = new Property(10, String.class, "cityModeTypeDesc", false, "CITY_MODE_TYPE_DESC");
        public final static Property CityLogo = new Property(11, String.class, "cityLogo", false, "CITY_LOGO");
        public final static Property UserSalesmanTel = new Property(12, String.class, "userSalesmanTel", false, "USER_SALESMAN_TEL");
        public final static Property UserSalesman = new Property(13, String.class, "userSalesman", false, "USER_SALESMAN");
        public final static Property UserRestaurantId = new Property(14, String.class, "userRestaurantId", false, "USER_RESTAURANT_ID");
        public final static Property UserRestaurantName = new Property(15, String.class, "userRestaurantName", false, "USER_RESTAURANT_NAME");
        public final static Property UserConsignee = new Property(16, String.class, "userConsignee", false, "USER_CONSIGNEE");
        public final static Property HeadIcon = new Property(17, String.class, "headIcon", false, "HEAD_ICON");
        public final static Property Attribution = new Property(18, String.class, "attribution", false, "ATTRIBUTION");
        public final static Property Account = new Property(19, String.class, "account", false, "ACCOUNT");
        /**
         * Pwd has the last ordinal, 20. Its bind index is therefore 21, and readEntity reads it at
         * offset + 20.
         */
        public final static Property Pwd = new Property(20, String.class, "pwd", false, "PWD");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config. The other constructor takes
     * only the config.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "USER", so a repeated
        // call does nothing. With false, calling it when the table already exists makes SQLite
        // raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because of AUTOINCREMENT, SQLite does not reuse the ids of deleted rows. No column has a
        // NOT NULL constraint, so any null field is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USER_REGISTER_TEL\" TEXT," + // 2: userRegisterTel
                "\"CITY_ID\" TEXT," + // 3: cityId
                "\"CITY_NAME\" TEXT," + // 4: cityName
                "\"CITY_UNIQUE_PURCHASE\" TEXT," + // 5: cityUniquePurchase
                "\"CITY_LNG\" TEXT," + // 6: cityLng
                "\"CITY_LAT\" TEXT," + // 7: cityLat
                "\"CITY_CITY_CODE\" TEXT," + // 8: cityCityCode
                "\"CITY_MODE_TYPE\" TEXT," + // 9: cityModeType
                "\"CITY_MODE_TYPE_DESC\" TEXT," + // 10: cityModeTypeDesc
                "\"CITY_LOGO\" TEXT," + // 11: cityLogo
                "\"USER_SALESMAN_TEL\" TEXT," + // 12: userSalesmanTel
                "\"USER_SALESMAN\" TEXT," + // 13: userSalesman
                "\"USER_RESTAURANT_ID\" TEXT," + // 14: userRestaurantId
                "\"USER_RESTAURANT_NAME\" TEXT," + // 15: userRestaurantName
                "\"USER_CONSIGNEE\" TEXT," + // 16: userConsignee
                "\"HEAD_ICON\" TEXT," + // 17: headIcon
                "\"ATTRIBUTION\" TEXT," + // 18: attribution
                "\"ACCOUNT\" TEXT," + // 19: account
                "\"PWD\" TEXT);"); // 20: pwd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first makes every skipped parameter NULL. For example, if
        // entity A with cityName "X" is inserted and then entity B with a null cityName, B would
        // store "X" without this clear.
        stmt.clearBindings();
 
        // When the id is null it stays unbound, so NULL reaches the INTEGER PRIMARY KEY column and
        // SQLite picks the next row id. A non-null id sets the row's key explicitly.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // SQLite parameters start at 1, so each index is the property's ordinal plus one. For
            // example, userId has ordinal 1 and binds at index 2.
            stmt.bindString(2, userId);
        }
 
        String userRegisterTel = entity.getUserRegisterTel();
        if (userRegisterTel != null) {
            stmt.bindString(3, userRegisterTel);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(4, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(5, cityName);
        }
 
        String cityUniquePurchase = entity.getCityUniquePurchase();
        if (cityUniquePurchase != null) {
            stmt.bindString(6, cityUniquePurchase);
        }
 
        String cityLng = entity.getCityLng();
        if (cityLng != null) {
            stmt.bindString(7, cityLng);
        }
 
        String cityLat = entity.getCityLat();
        if (cityLat != null) {
            stmt.bindString(8, cityLat);
        }
 
        String cityCityCode = entity.getCityCityCode();
        if (cityCityCode != null) {
            stmt.bindString(9, cityCityCode);
        }
 
        String cityModeType = entity.getCityModeType();
        if (cityModeType != null) {
            stmt.bindString(10, cityModeType);
        }
 
        String cityModeTypeDesc = entity.getCityModeTypeDesc();
        if (cityModeTypeDesc != null) {
            stmt.bindString(11, cityModeTypeDesc);
        }
 
        String cityLogo = entity.getCityLogo();
        if (cityLogo != null) {
            stmt.bindString(12, cityLogo);
        }
 
        String userSalesmanTel = entity.getUserSalesmanTel();
        if (userSalesmanTel != null) {
            stmt.bindString(13, userSalesmanTel);
        }
 
        String userSalesman = entity.getUserSalesman();
        if (userSalesman != null) {
            stmt.bindString(14, userSalesman);
        }
 
        String userRestaurantId = entity.getUserRestaurantId();
        if (userRestaurantId != null) {
            stmt.bindString(15, userRestaurantId);
        }
 
        String userRestaurantName = entity.getUserRestaurantName();
        if (userRestaurantName != null) {
            stmt.bindString(16, userRestaurantName);
        }
 
        String userConsignee = entity.getUserConsignee();
        if (userConsignee != null) {
            stmt.bindString(17, userConsignee);
        }
 
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(18, headIcon);
        }
 
        String attribution = entity.getAttribution();
        if (attribution != null) {
            stmt.bindString(19, attribution);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(20, account);
        }
 
        String pwd = entity.getPwd();
        if (pwd != null) {
            // Index 21 is the last parameter, matching the 21 columns of the table. Adding a
            // column means adding a bind here at index 22.
            stmt.bindString(21, pwd);
        }
    }

    /**
     * Does the same work for Android's own SQLiteStatement. Both overloads must use identical
     * indexes, and a column added to one must be added to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userRegisterTel = entity.getUserRegisterTel();
        if (userRegisterTel != null) {
            stmt.bindString(3, userRegisterTel);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(4, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(5, cityName);
        }
 
        String cityUniquePurchase = entity.getCityUniquePurchase();
        if (cityUniquePurchase != null) {
            stmt.bindString(6, cityUniquePurchase);
        }
 
        String cityLng = entity.getCityLng();
        if (cityLng != null) {
            stmt.bindString(7, cityLng);
        }
 
        String cityLat = entity.getCityLat();
        if (cityLat != null) {
            stmt.bindString(8, cityLat);
        }
 
        String cityCityCode = entity.getCityCityCode();
        if (cityCityCode != null) {
            stmt.bindString(9, cityCityCode);
        }
 
        String cityModeType = entity.getCityModeType();
        if (cityModeType != null) {
            stmt.bindString(10, cityModeType);
        }
 
        String cityModeTypeDesc = entity.getCityModeTypeDesc();
        if (cityModeTypeDesc != null) {
            stmt.bindString(11, cityModeTypeDesc);
        }
 
        String cityLogo = entity.getCityLogo();
        if (cityLogo != null) {
            stmt.bindString(12, cityLogo);
        }
 
        String userSalesmanTel = entity.getUserSalesmanTel();
        if (userSalesmanTel != null) {
            stmt.bindString(13, userSalesmanTel);
        }
 
        String userSalesman = entity.getUserSalesman();
        if (userSalesman != null) {
            stmt.bindString(14, userSalesman);
        }
 
        String userRestaurantId = entity.getUserRestaurantId();
        if (userRestaurantId != null) {
            stmt.bindString(15, userRestaurantId);
        }
 
        String userRestaurantName = entity.getUserRestaurantName();
        if (userRestaurantName != null) {
            stmt.bindString(16, userRestaurantName);
        }
 
        String userConsignee = entity.getUserConsignee();
        if (userConsignee != null) {
            stmt.bindString(17, userConsignee);
        }
 
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(18, headIcon);
        }
 
        String attribution = entity.getAttribution();
        if (attribution != null) {
            stmt.bindString(19, attribution);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(20, account);
        }
 
        String pwd = entity.getPwd();
        if (pwd != null) {
            // Binds pwd at index 21, the same as the DatabaseStatement overload.
            stmt.bindString(21, pwd);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway into a cursor row, with the key always at
        // offset + 0. A NULL key column returns null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User and delegates to the in-place overload, so the column-to-field mapping
        // lives in one method only.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Each field is read from offset + its ordinal, with isNull checked first so a NULL column
        // becomes null instead of whatever getLong or getString returns for NULL. For example,
        // with offset 5 the id is read at column 5 and pwd at column 25.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserRegisterTel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityUniquePurchase(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityLng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityLat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityCityCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityModeType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityModeTypeDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityLogo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserSalesmanTel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserSalesman(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserRestaurantId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserRestaurantName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserConsignee(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHeadIcon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAttribution(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAccount(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // pwd at offset + 20 is the last column read. A column added to the table needs a matching
        // line here at offset + 21.
        entity.setPwd(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the id SQLite assigned during the insert. Storing it in the entity lets later
        // updates and deletes by key find the row, and returning it hands the same value to
        // AbstractDao as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Returns false for a User whose id is still null, for example one that has not been
        // inserted yet. Unlike getKey, this does not check for a null entity, so passing null
        // throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods accept User entities, and those updates
        // run through the bindValues methods above.
        return true;
    }
    
}
