package ixnodex.domain;

/**
 * One entry of lang_nation.xml: a display name and a "lang-nation" code such as "kr-kr".
 */
public class LangNationInfo {
  private String Name;
  private String Code;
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
}
