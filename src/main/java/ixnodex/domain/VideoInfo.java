/*
 * Holds one video's title and link together with the number of the model it belongs to.
 */
package ixnodex.domain;

public class VideoInfo {
  private String VideoTitle; // 비디오 제목
  private String VideoLink; // 비디오 링크 주소
  private int ModelNumber; // 모델 식별 ID
  
  
  public String getVideoTitle() {
    return VideoTitle;
  }

  public String getVideoLink() {
    return VideoLink;
  }
  
  public int getModelNumber() {
    return ModelNumber;
  }

  public void setVideoTitle(String sVideoTitle) {
    VideoTitle = sVideoTitle;
  }
  
  public void setVideoLink(String sVideoLink) {
    VideoLink = sVideoLink;
  }
  
  /**
   * Parses the text as an int, so "12" stores 12, while null or non-numeric text throws
   * NumberFormatException and keeps the old number.
   */
  public void setModelNumber(String sModelNumber) {
    ModelNumber = Integer.parseInt(sModelNumber);
  }
}
