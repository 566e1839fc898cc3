/*
 * Describes one app entry with a rating, a price, a bitmap file name, an app name and an app
 * address. All of these are filled in through the constructor's setters.
 */
package ixnodex.domain;

public class applistinfo {
  private String BitmapPath;
  private String Appname;
  private String AppPath;
  private float Rating;
  private String Price;
  /**
   * 
   * @param pRating 레이팅
   * @param pPrice 가격
   * @param pBitmapPath 비트맵 파일명
   * @param pAppName 앱이름
   * @param pAppPath 앱url 주소
   */
  public applistinfo(float pRating, String pPrice, String pBitmapPath,String pAppName,String pAppPath) {
    // The setters below overwrite these empty defaults right away, so a null argument still ends
    // up stored as null.
    BitmapPath = "";
    Appname = "";
    AppPath = "";
    setBitmapPath(pBitmapPath);
    setAppname(pAppName);
    setAppPath(pAppPath);
    setPrice(pPrice);
    setRating(pRating);
  }
  /**
   * Appends a .jpg suffix on every read, so a stored "icon01" comes back as "icon01.jpg" and a
   * stored null comes back as "null.jpg".
   */
  public String getBitmapPath() {
    return BitmapPath+".jpg";
  }
  public void setBitmapPath(String bitmapPath) {
    BitmapPath = bitmapPath;
  }
  public String getAppname() {
    return Appname;
  }
  public void setAppname(String appname) {
    Appname = appname;
  }
  public String getAppPath() {
    return AppPath;
  }
  public void setAppPath(String appPath) {
    AppPath = appPath;
  }
  public float getRating() {
    return Rating;
  }
  public void setRating(float rating) {
    this.Rating = rating;
  }
  public String getPrice() {
    return Price;
  }
  public void setPrice(String price) {
    Price = price;
  }
}
