/*
 * Plain record of a nation's name and code plus three settings strings. All of them start as null,
 * and the setters keep values as given.
 */
package ixnodex.domain;

public class nationInfo {
  private String Name;
  private String Code;
  /**
   * These three field names begin with "set", which is why their accessors read as getSetPass,
   * setSetPass and so on.
   */
  private String setPass;
  private String setFont;
  private String SetNation;
  public String getName() {
    return Name;
  }
  public void setName(String name) {
    this.Name = name;
  }
  public String getCode() {
    return Code;
  }
  public void setCode(String code) {
    this.Code = code;
  }
  public String getSetPass() {
    return setPass;
  }
  public void setSetPass(String setPass) {
    this.setPass = setPass;
  }
  public String getSetFont() {
    return setFont;
  }
  public void setSetFont(String setFont) {
    this.setFont = setFont;
  }
  public String getSetNation() {
    return SetNation;
  }
  public void setSetNation(String setNation) {
    this.SetNation = setNation;
  }
  
}
