/*
 * Maps each payment option to a fixed type string, set by the constructor and returned unchanged
 * by getType.
 */
package cc.fenvelia.yd.http.bean;

public enum  PayMsgType {

  WX_PAY("wx.appPreOrder"),
  ALI_PAY("trade.precreate"),
  ALI_MINI_PAY("trade.appPreOrder"),
  APPLE_PAY("applepay.order"),
  YSF_PAY("uac.appOrder")
  ;

  private String type;

  public String getType() {
    return type;
  }

  PayMsgType(String type){
    this.type = type;
  }

}
