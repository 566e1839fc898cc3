/*
 * Extended model record that adds a type number, two flag strings, a state code and an integer
 * accessory value to a model's name and folder. Unlike ModelInfo it defines no type constants, so
 * ModelType starts at 0 and the strings start as null until they are set.
 */
package ixnodex.domain;

public class ModelInfoEx {
  private String ModelName;
  private String ModelFolder;
  private int ModelType;
  private String HtsYn;
  private String StateCode;
  private String ContentsYn;
  private int AccCustom;
  
  public String getModelName() {
    return ModelName;
  }
  public void setModelName(String ModelName) {
    this.ModelName = ModelName;
  }
  public String getModelFolder() {
    return ModelFolder;
  }
  public void setModelFolder(String ModelFolder) {
    this.ModelFolder = ModelFolder;
  }
  
  public int getModelType() {
    return ModelType;
  }
  /**
   * Parses with Integer.parseInt, so "3" stores 3, while null or non-numeric text throws
   * NumberFormatException and leaves the previous value in place.
   */
  public void setModelType(String pType) {
    this.ModelType = Integer.parseInt(pType);
  }
  
  public String getHtsYn() {
    return this.HtsYn;
  }
  public void setHtsYn(String pHtsYn) {
    this.HtsYn = pHtsYn;
  }
  
  public String getStateCode() {
    return this.StateCode;
  }
  
  public void setStateCode(String StateCodePara) {
    this.StateCode = StateCodePara;
  }
  
  public String getContentsYn() {
    return this.ContentsYn;
  }
  public void setContentsYn(String ContentsYn) {
    this.ContentsYn = ContentsYn;
  }
  
  public int getAccCustom() {
    return this.AccCustom;
  }
  public void setAccCustom(int pAccCustom) {
    this.AccCustom = pAccCustom;
  }
}
