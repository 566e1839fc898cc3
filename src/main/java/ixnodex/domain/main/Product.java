/*
 * A read-only record of one product: it has no setters or constructor, so its values come only
 * from parsing, as when Gson fills ResponseMain's product list by field name.
 */
package ixnodex.domain.main;

/**
 * One product of the home screen's product pages.
 */
public class Product {
	private int seq;
	private String modelType;
	private String pro_img_url;
	private String pro_img_name_on;
	private String pro_img_name_off;

	public int getSeq() {
		return seq;
	}

	public String getModelType() {
		return modelType;
	}

	public String getPro_img_url() {
		return pro_img_url;
	}

	public String getPro_img_name_on() {
		return pro_img_name_on;
	}

	public String getPro_img_name_off() {
		return pro_img_name_off;
	}
}
