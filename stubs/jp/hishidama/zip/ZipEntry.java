/*
 * Stand-in for jp.hishidama.zip (a password-zip reader no registry serves): an entry
 * of a ZipFile, backed by zip4j's FileHeader.
 */
package jp.hishidama.zip;

import net.lingala.zip4j.model.FileHeader;

public class ZipEntry {

	final FileHeader header;

	ZipEntry(FileHeader header) {
		this.header = header;
	}

	public String getName() {
		return header.getFileName();
	}

	public long getCompressedSize() {
		return header.getCompressedSize();
	}
}
