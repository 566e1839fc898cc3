/*
 * Stand-in for jp.hishidama.zip (a password-zip reader no registry serves): reads
 * ZipCrypto-encrypted zips by handing the work to zip4j.
 */
package jp.hishidama.zip;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import net.lingala.zip4j.model.FileHeader;

public class ZipFile {

	private final net.lingala.zip4j.ZipFile zip;

	public ZipFile(String name) {
		zip = new net.lingala.zip4j.ZipFile(name);
	}

	public void setPassword(byte[] password) {
		zip.setPassword(new String(password, StandardCharsets.ISO_8859_1).toCharArray());
	}

	public Enumeration<? extends ZipEntry> entries() throws IOException {
		List<ZipEntry> list = new ArrayList<ZipEntry>();
		for (FileHeader header : zip.getFileHeaders()) {
			list.add(new ZipEntry(header));
		}
		return Collections.enumeration(list);
	}

	public InputStream getInputStream(ZipEntry entry) throws IOException {
		return zip.getInputStream(entry.header);
	}
}
