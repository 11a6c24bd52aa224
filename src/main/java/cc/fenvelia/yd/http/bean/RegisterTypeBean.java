/*
 * Plain holder for one register type record: an id, a numeric type, a display name and a status,
 * each read and written through unchecked getters and setters.
 */
package cc.fenvelia.yd.http.bean;

public class RegisterTypeBean{

  private int registerTypeId;
  /**
   * registerType and registerTypeId are separate ints, and neither setter relates one to the
   * other.
   */
  private int registerType;
  private String registerTypeName;
  private int status;

  public int getRegisterTypeId() {
    return registerTypeId;
  }

  public void setRegisterTypeId(int registerTypeId) {
    this.registerTypeId = registerTypeId;
  }

  public int getRegisterType() {
    return registerType;
  }

  public void setRegisterType(int registerType) {
    this.registerType = registerType;
  }

  public String getRegisterTypeName() {
    return registerTypeName;
  }

  public void setRegisterTypeName(String registerTypeName) {
    this.registerTypeName = registerTypeName;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
