/*
 * Configures ListHandler for VIDEO items: each VIDEO element starts a new VideoInfo, and trimmed
 * TITLE, LINK and MODEL child texts fill its title, link and model number; other tags leave it
 * unchanged.
 */
package ixnodex.xml;

import ixnodex.domain.VideoInfo;

/**
 * Collects one VideoInfo per VIDEO element (TITLE, LINK, MODEL).
 */
public class VideoHandler extends ListHandler<VideoInfo> {

	public VideoHandler() {
		super("VIDEO");
	}

	@Override
	VideoInfo newItem() {
		return new VideoInfo();
	}

	@Override
	void set(VideoInfo item, String tag, String value) {
		if (tag.equals("TITLE")) {
			item.setVideoTitle(value);
		} else if (tag.equals("LINK")) {
			item.setVideoLink(value);
		} else if (tag.equals("MODEL")) {
			item.setModelNumber(value);
		}
	}
}
