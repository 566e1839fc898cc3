/*
 * Holds a video title and link, and reformats the title for two-line display. It derives a
 * thumbnail URL and a local file name from the text after the link's last "/".
 */
package ixnodex.CustomClass;

public class SaveUrlYouTube {
	private String Title;
	private String Url;
	
	public String getTitle(){
		String TitleBuilder = Title;
		int indexof;
		// "[Tag] A - B" becomes "[Tag]", a line break, then " A  B" with the first "-" dropped. "A
		// - B" becomes "A ", a line break, then " B". A match at index 0 is ignored.
		if(TitleBuilder.indexOf("]") > 0){
			indexof = TitleBuilder.indexOf("]") + 1;
			TitleBuilder = TitleBuilder.substring(0, indexof) + "\n" + TitleBuilder.substring(indexof);
			
			indexof = TitleBuilder.indexOf("-");
			if(indexof > 0){
				TitleBuilder = TitleBuilder.substring(0, indexof) + TitleBuilder.substring(indexof+1);
			}
		}
		else{
			indexof = TitleBuilder.indexOf("-");
			if(indexof > 0){
				TitleBuilder = TitleBuilder.substring(0, indexof) + "\n" + TitleBuilder.substring(indexof+1);
			}
		}
		return TitleBuilder;
	}
	public SaveUrlYouTube(String Title,String Url){
		this.Title = Title;
		this.Url = Url;
	}
	public void setTitle(String Title){
		this.Title = Title;
	}
	public String getUrl(){
		return Url;
	}
	public void setUrl(String Url){
		this.Url = Url;
	}
	public String getImageUrl(){
		return "http://img.youtube.com/vi/"+Url.substring(Url.lastIndexOf("/")+1)+"/2.jpg";
	}
	public String getImageName(){
		return "ImgYoutybe_"+Url.substring(Url.lastIndexOf("/")+1);
	}
}
