/*
 * Configures ListHandler for MODEL items: each MODEL element starts a new ModelInfo, and trimmed
 * NAME, FOLDER and TYPE child texts become its name, folder and type; other tags are skipped.
 */
package ixnodex.xml;

import ixnodex.domain.ModelInfo;

/**
 * Collects one ModelInfo per MODEL element (NAME, FOLDER, TYPE).
 */
public class ModelHandler extends ListHandler<ModelInfo> {

	public ModelHandler() {
		super("MODEL");
	}

	@Override
	ModelInfo newItem() {
		return new ModelInfo();
	}

	@Override
	void set(ModelInfo item, String tag, String value) {
		if (tag.equals("NAME")) {
			item.setModelName(value);
		} else if (tag.equals("FOLDER")) {
			item.setModelFolder(value);
		} else if (tag.equals("TYPE")) {
			item.setModelType(value);
		}
	}
}
