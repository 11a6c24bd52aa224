/*
 * Plain data holder for nine text attributes of a product, such as origin, ingredients and storage
 * condition, each exposed through a getter and setter that read or replace the field directly.
 * Nothing is validated or defaulted, so every getter returns null until its setter has run, and
 * callers must handle that. The fields mirror those of ProductionDetailBean, but the two types are
 * unrelated and an object of one cannot stand in for the other.
 */
package cc.fenvelia.yd.ui.activity.detail.api.bean;

/**
 * 产品详情里的属性和供应关系
 *
 */
public class AttributionMap {
    //配送
    private String distribution;

    //送货方
    private String deliveryParty;

    //执行标准
    private String executive_standard;

    //成分
    private String ingredient;

    private String licence;

    //产地
    private String origin;

    //保存条件
    private String save_condition;

    /**
     * Kept as a String, so any time value arrives as free text and is never parsed or checked
     * here.
     */
    private String timeliness;
    //生产商  创建厂家
    private String create_company;

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getDeliveryParty() {
        return deliveryParty;
    }

    public void setDeliveryParty(String deliveryParty) {
        this.deliveryParty = deliveryParty;
    }

    /**
     * Accessor names keep the underscore of executive_standard, so renaming the field means
     * renaming its getter and setter with it.
     */
    public String getExecutive_standard() {
        return executive_standard;
    }

    public void setExecutive_standard(String executive_standard) {
        this.executive_standard = executive_standard;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSave_condition() {
        return save_condition;
    }

    public void setSave_condition(String save_condition) {
        this.save_condition = save_condition;
    }

    public String getTimeliness() {
        return timeliness;
    }

    public void setTimeliness(String timeliness) {
        this.timeliness = timeliness;
    }

    public String getCreate_company() {
        return create_company;
    }

    public void setCreate_company(String create_company) {
        this.create_company = create_company;
    }
}
