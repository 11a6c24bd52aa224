/*
 * greenDAO entity for the logged-in user. The 21 columns, from id to pwd, are what the full
 * constructor takes and what greenDAO stores. The 12 @Transient fields are skipped by greenDAO and
 * have only getters here. getCustomerId bridges the two sets by falling back to cityId when the
 * transient customerId is unset.
 */
package net.ralroren.bus.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 登录用户：数据库里保存的字段见 UserDao；@Transient 的字段只来自服务器的用户信息，不保存
 */
@Entity
public class User {

    /**
     * Null on new objects so that greenDAO assigns the key on insert; updates then locate the row
     * by this id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String userRegisterTel;
    private String cityId;
    private String cityName;
    private String cityUniquePurchase;
    /**
     * Coordinates and the other city values are kept as strings, so callers must parse them before
     * using them as numbers.
     */
    private String cityLng;
    private String cityLat;
    private String cityCityCode;
    private String cityModeType;
    private String cityModeTypeDesc;
    private String cityLogo;
    private String userSalesmanTel;
    private String userSalesman;
    private String userRestaurantId;
    private String userRestaurantName;
    private String userConsignee;
    private String headIcon;
    private String attribution;
    private String account;
    private String pwd;

    /**
     * Transient ints default to 0, which getCustomerId treats as unset; the other int getters also
     * return 0 in that case.
     */
    @Transient
    private int customerId;
    /**
     * Transient string fields stay null unless set from outside these accessors, since this class
     * offers no setter for them.
     */
    @Transient
    private String telephone;
    @Transient
    private String clientName;
    @Transient
    private String receiver;
    @Transient
    private String receiverPhone;
    @Transient
    private String address;
    @Transient
    private int categoryId;
    @Transient
    private String categoryName;
    @Transient
    private int levelId;
    @Transient
    private String levelName;
    @Transient
    private int registerTypeId;
    @Transient
    private String registerTypeName;

    /**
     * Argument order must match the column order greenDAO generated for this entity, because its
     * DAO builds objects through this constructor when reading rows. Transient fields are not part
     * of it and start at their defaults.
     */
    public User(Long id, String userId, String userRegisterTel, String cityId, String cityName,
            String cityUniquePurchase, String cityLng, String cityLat, String cityCityCode,
            String cityModeType, String cityModeTypeDesc, String cityLogo, String userSalesmanTel,
            String userSalesman, String userRestaurantId, String userRestaurantName,
            String userConsignee, String headIcon, String attribution, String account, String pwd) {
        this.id = id;
        this.userId = userId;
        this.userRegisterTel = userRegisterTel;
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityUniquePurchase = cityUniquePurchase;
        this.cityLng = cityLng;
        this.cityLat = cityLat;
        this.cityCityCode = cityCityCode;
        this.cityModeType = cityModeType;
        this.cityModeTypeDesc = cityModeTypeDesc;
        this.cityLogo = cityLogo;
        this.userSalesmanTel = userSalesmanTel;
        this.userSalesman = userSalesman;
        this.userRestaurantId = userRestaurantId;
        this.userRestaurantName = userRestaurantName;
        this.userConsignee = userConsignee;
        this.headIcon = headIcon;
        this.attribution = attribution;
        this.account = account;
        this.pwd = pwd;
    }

    /**
     * Empty constructor for new users; every field starts as null or 0, and id stays null until
     * insert.
     */
    public User() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRegisterTel() {
        return this.userRegisterTel;
    }

    public void setUserRegisterTel(String userRegisterTel) {
        this.userRegisterTel = userRegisterTel;
    }

    public String getCityId() {
        return this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityUniquePurchase() {
        return this.cityUniquePurchase;
    }

    public void setCityUniquePurchase(String cityUniquePurchase) {
        this.cityUniquePurchase = cityUniquePurchase;
    }

    public String getCityLng() {
        return this.cityLng;
    }

    public void setCityLng(String cityLng) {
        this.cityLng = cityLng;
    }

    public String getCityLat() {
        return this.cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public String getCityCityCode() {
        return this.cityCityCode;
    }

    public void setCityCityCode(String cityCityCode) {
        this.cityCityCode = cityCityCode;
    }

    public String getCityModeType() {
        return this.cityModeType;
    }

    public void setCityModeType(String cityModeType) {
        this.cityModeType = cityModeType;
    }

    public String getCityModeTypeDesc() {
        return this.cityModeTypeDesc;
    }

    public void setCityModeTypeDesc(String cityModeTypeDesc) {
        this.cityModeTypeDesc = cityModeTypeDesc;
    }

    public String getCityLogo() {
        return this.cityLogo;
    }

    public void setCityLogo(String cityLogo) {
        this.cityLogo = cityLogo;
    }

    public String getUserSalesmanTel() {
        return this.userSalesmanTel;
    }

    public void setUserSalesmanTel(String userSalesmanTel) {
        this.userSalesmanTel = userSalesmanTel;
    }

    public String getUserSalesman() {
        return this.userSalesman;
    }

    public void setUserSalesman(String userSalesman) {
        this.userSalesman = userSalesman;
    }

    public String getUserRestaurantId() {
        return this.userRestaurantId;
    }

    public void setUserRestaurantId(String userRestaurantId) {
        this.userRestaurantId = userRestaurantId;
    }

    public String getUserRestaurantName() {
        return this.userRestaurantName;
    }

    public void setUserRestaurantName(String userRestaurantName) {
        this.userRestaurantName = userRestaurantName;
    }

    public String getUserConsignee() {
        return this.userConsignee;
    }

    public void setUserConsignee(String userConsignee) {
        this.userConsignee = userConsignee;
    }

    public String getHeadIcon() {
        return this.headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getAttribution() {
        return this.attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return this.pwd;
    }

    /**
     * pwd is one of the stored columns and is written with the rest on insert or update.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * 经营商(城市) id: 保存的用户没有这个字段, 取其 cityId
     */
    public int getCustomerId() {
        // Parsed as (customerId != 0 || cityId == null) ? customerId : parseInt(cityId). A set
        // customerId such as 5 wins. With 0 and cityId "12" it returns 12; with 0 and a null
        // cityId it returns 0. A cityId that is not a plain int, such as "12a" or one beyond int
        // range, makes parseInt throw NumberFormatException. Nothing is cached, so the parse
        // repeats on each call.
        return this.customerId != 0 || this.cityId == null ? this.customerId : Integer.parseInt(this.cityId);
    }

    /**
     * Null for users loaded from the database, because transient fields are not restored from
     * columns.
     */
    public String getTelephone() {
        return this.telephone;
    }

    public String getClientName() {
        return this.clientName;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getReceiverPhone() {
        return this.receiverPhone;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Returns 0 when the category was never filled in, as for a user loaded from the database.
     */
    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * Same default as categoryId: 0 for a user read back from the database.
     */
    public int getLevelId() {
        return this.levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    /**
     * Also 0 when unset; registerTypeName is null in that case.
     */
    public int getRegisterTypeId() {
        return this.registerTypeId;
    }

    public String getRegisterTypeName() {
        return this.registerTypeName;
    }
}
