/*
 * Holds one piece of content as plain strings (a header mode, model code and header text, a title
 * and an image value) plus an ordered list of text items. Every string field starts empty rather
 * than null, and the list is created in the constructor.
 */
package ixnodex.domain;

import java.util.ArrayList;

public class Contenthtml {
  private String HEAD_MODE = "";
  private String HEAD_MODELCODE = "";
  private String HEAD_TEXT = ""; 
  private String TITLE = ""; 
  private String IMG = "";
  private ArrayList<String> TEXT;
  
  public Contenthtml() {
    TEXT = new ArrayList<String>();
  }
  
  public String getHEAD_MODE() {
    return HEAD_MODE;
  }

  public void setHEAD_MODE(String hEADMODE) {
    HEAD_MODE = hEADMODE;
  }

  public String getHEAD_MODELCODE() {
    return HEAD_MODELCODE;
  }

  public void setHEAD_MODELCODE(String hEADMODELCODE) {
    HEAD_MODELCODE = hEADMODELCODE;
  }

  public String getHEAD_TEXT() {
    return HEAD_TEXT;
  }

  public void setHEAD_TEXT(String hEADTEXT) {
    HEAD_TEXT = hEADTEXT;
  }

  public String getTITLE() {
    return TITLE;
  }

  public void setTITLE(String tITLE) {
    TITLE = tITLE;
  }

  public String getIMG() {
    return IMG;
  }

  public void setIMG(String iMG) {
    IMG = iMG;
  }

  /**
   * Appends in call order and keeps duplicates and null values as given.
   */
  public void AddItem(String text) {
    TEXT.add(text);
  }
  
  /**
   * Returns the live list rather than a copy, so a caller's changes show up in this object.
   */
  public ArrayList<String> getListText() {
    return TEXT;
  }
}
