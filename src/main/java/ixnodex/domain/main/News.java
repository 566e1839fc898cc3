package ixnodex.domain.main;

/**
 * One news title of the home screen.
 */
public class News {
	private int seq;
	private String title;

	public int getSeq() {
		return seq;
	}

	public String getTitle() {
		return title;
	}
}
