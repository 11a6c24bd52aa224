/*
 * Holds customer contact and account settings; the two phone getters pass their fields through
 * StringUtil.empty, while the other getters return their fields as stored.
 */
package cc.fenvelia.yd.http.bean;

import net.ralroren.base.utils.string.StringUtil;

public class CustomerSettingBean {
  private String csPhone;
  private String servicePhone;
  private int customerId;
  private double initialAmount;
  private String appCutOrderTime;//下单时间

  public String getCsPhone() {
    // Goes through StringUtil.empty instead of returning csPhone directly, so callers see that
    // helper's handling of a null value.
    return StringUtil.empty(csPhone);
  }

  public void setCsPhone(String csPhone) {
    this.csPhone = csPhone;
  }

  public String getServicePhone() {
    return StringUtil.empty(servicePhone);
  }

  public void setServicePhone(String servicePhone) {
    this.servicePhone = servicePhone;
  }

  public int getCustomerId() {
    return customerId;
  }

  public void setCustomerId(int customerId) {
    this.customerId = customerId;
  }

  public double getInitialAmount() {
    return initialAmount;
  }

  public void setInitialAmount(double initialAmount) {
    this.initialAmount = initialAmount;
  }
}
