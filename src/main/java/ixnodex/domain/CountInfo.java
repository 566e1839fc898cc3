/*
 * Plain record of counter values for one language and model, kept as text in public fields that
 * callers read and write directly. Each field starts as an empty string.
 */
package ixnodex.domain;

public class CountInfo {
  public String sLang = "";
  public String sRegDate = "";
  public String sModelCode = "";
  public String sView = "";
  public String sHts = "";
  public String sUsp = "";
  public String sVideo = "";
  public String sSpec = "";
  public String sAcc = "";
  public String sNews = "";
  public String sRunCnt = "";
  public String sDownCnt = "";
  public String sAppHCnt = "";
  public String sAppMCnt = "";
  public String sAppLCnt = "";
  public String sAppYCnt = "";
  public String sGNewsCnt = "";
  public String sContents = "";
  
  /**
   * This is the only accessor, and it reads the same value as the public sLang field.
   */
  public String getLang() {
    return sLang;
  }
}
