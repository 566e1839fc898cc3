/*
 * Configures ListHandler for NATION items: each NATION element starts a new LangNationInfo, its
 * trimmed NAME and CODE child texts are copied in, and other children are ignored.
 */
package ixnodex.xml;

import ixnodex.domain.LangNationInfo;

/**
 * Collects one LangNationInfo per NATION element (NAME, CODE).
 */
public class LangNationHandler extends ListHandler<LangNationInfo> {

	public LangNationHandler() {
		super("NATION");
	}

	@Override
	LangNationInfo newItem() {
		return new LangNationInfo();
	}

	@Override
	void set(LangNationInfo item, String tag, String value) {
		if (tag.equals("NAME")) {
			item.setName(value);
		} else if (tag.equals("CODE")) {
			item.setCode(value);
		}
	}
}
