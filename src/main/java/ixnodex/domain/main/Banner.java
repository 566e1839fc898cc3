/*
 * Plain record for one banner with its index, title, image name, image address, hide flag, link
 * type and link address, plus a separate idx. The numbers default to 0 and the strings to null
 * until set. The setters store values as given without any checks.
 */
package ixnodex.domain.main;

public class Banner {
		private int    bn_idx;
		private String bn_title;
		private String bn_img_name;
		/**
		 * Kept as raw text, and no check limits it to particular values here.
		 */
		private String bn_hid_yn;
		private String bn_link_type;  // 광고배너 링크타입
		private String bn_link_url;   // 광고배너 링크
		/**
		 * Stored independently of bn_idx, and nothing here keeps the two in step.
		 */
		private int idx;
		private String bn_img_url;
		
		public int getBn_idx() {
			return bn_idx;
		}
		public void setBn_idx(int bn_idx) {
			this.bn_idx = bn_idx;
		}
		public String getBn_title() {
			return bn_title;
		}
		public void setBn_title(String bn_title) {
			this.bn_title = bn_title;
		}
		public String getBn_img_name() {
			return bn_img_name;
		}
		public void setBn_img_name(String bn_img_name) {
			this.bn_img_name = bn_img_name;
		}
		public String getBn_hid_yn() {
			return bn_hid_yn;
		}
		public void setBn_hid_yn(String bn_hid_yn) {
			this.bn_hid_yn = bn_hid_yn;
		}
		public String getBn_link_type() {
			return bn_link_type;
		}
		public void setBn_link_type(String bn_link_type) {
			this.bn_link_type = bn_link_type;
		}
		public String getBn_link_url() {
			return bn_link_url;
		}
		public void setBn_link_url(String bn_link_url) {
			this.bn_link_url = bn_link_url;
		}
		public int getIdx() {
			return idx;
		}
		public void setIdx(int idx) {
			this.idx = idx;
		}
		public String getBn_img_url() {
			return bn_img_url;
		}
		public void setBn_img_url(String bn_img_url) {
			this.bn_img_url = bn_img_url;
		}
}
