package ixnodex.network;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One file part of a multipart request: a name and either a Bitmap or a File.
 */
public class HttpParameterFile {
	private final String name;
	private Bitmap bitmap;
	private File file;

	public HttpParameterFile(String name, Bitmap bitmap) {
		this.name = name;
		this.bitmap = bitmap;
	}

	public HttpParameterFile(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public File getFile() {
		return file;
	}
}
