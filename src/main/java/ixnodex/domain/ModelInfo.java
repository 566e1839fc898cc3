/*
 * Describes one model by name, folder and numeric type. The type is stored as an int but set from
 * text.
 */
package ixnodex.domain;

public class ModelInfo {
  private String ModelName;
  private String ModelFolder;
  
  /**
   * These are instance constants rather than static ones, so they are reached through an object,
   * and a new ModelInfo starts as TYPE_PHONE.
   */
  public final int TYPE_PHONE = 1;
  public final int TYPE_PAD = 2;
  public final int TYPE_HID = 3;
  private int ModelType = TYPE_PHONE;
  
  public ModelInfo() {};
  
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
    return this.ModelType;
  }
  /**
   * Integer.parseInt turns "2" into TYPE_PAD and throws NumberFormatException for null or
   * non-numeric text.
   */
  public void setModelType(String pType) {
    this.ModelType = Integer.parseInt(pType);
  }
  
  
}
