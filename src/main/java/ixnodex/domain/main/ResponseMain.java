package ixnodex.domain.main;

import java.util.List;

import ixnodex.service.BaseResponse;

/**
 * The home screen's lists: banners, products and news. Any list may be missing (null).
 */
public class ResponseMain extends BaseResponse {
	private List<Banner> bannerlist;
	private List<Product> productlist;
	private List<News> newslist;

	public List<Banner> getBannerlist() {
		return bannerlist;
	}

	public List<Product> getProductlist() {
		return productlist;
	}

	public List<News> getNewslist() {
		return newslist;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void setBulkData() {
	}
}
