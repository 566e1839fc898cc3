/*
 * Fetches zip archives over HTTP or from the app's bundled assets into /sdcard/.mcatalog/, then
 * extracts every entry under that folder and deletes the archive. unzip first calls download,
 * which streams the file to disk, posts progress messages to a Handler, records start and end
 * times through catalohmenu, and returns the local path or an empty string. Both phases update the
 * public total field. download adds the bytes it reads and unzip adds each entry's compressed
 * size, so one progress bar moves through the fetch and then the extraction. The two SetXML
 * methods repeat the fetch and extract steps without progress or timing, and all three extraction
 * loops pass each entry's resolved path through checkInsideBase.
 */
package samsung.activity.down;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import jp.hishidama.zip.ZipEntry;
import jp.hishidama.zip.ZipFile;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.catalohmenu;

public class DownZip {

	/**
	 * Running count sent with each progress message. It is never reset, so it keeps growing across
	 * calls on the same instance.
	 */
	public int total = 0;

	/**
	 * Returns the local path of the downloaded file, or an empty string when the URL is malformed
	 * or any I/O step fails.
	 */
	public String download(String fileUrl, String flag_amazone, Handler handler, ProgressBar progressDialog) {
		String FULL_PATH_TO_LOCAL_FILE = "";

		try {
			String fullUrl = new URL(new URL(fileUrl), fileUrl).toString();

			URL url = new URL(fullUrl);
			URLConnection cn = url.openConnection();
			cn.connect();

			// The bar's maximum, set just below, is twice the content length so the download and
			// the extraction after it each fill about half. A 5,000,000-byte archive gives a
			// maximum of 10,000,000.
			InputStream stream = cn.getInputStream();

			// progressDialog 값을 변경
			progressDialog.setMax((int) (cn.getContentLength() * 2L));

			// The base folder must exist before the output file is created. The old extracted
			// folder for this catalog is then removed, so files from an earlier version do not
			// remain next to the new ones.
			new File("/sdcard/.mcatalog/").mkdirs();

			// This is the name after the last slash. For .../cat1.zip it is cat1.zip, and the
			// folder cleared below is assets/html/cat1.
			String filename = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);

			File path_old = new File("/sdcard/.mcatalog/assets/html/" + filename.replace(".zip", ""));
			deleteDirectory(path_old);
			
			File outputFile = new File("/sdcard/.mcatalog/", filename);
			outputFile.createNewFile();
			FileOutputStream out = new FileOutputStream(outputFile);

			int iSeqCode;
			// The value is truncated to int, so it can be negative. The same value is passed to
			// both the start and the end setDownloadTime calls.
			iSeqCode = (int) System.currentTimeMillis();
			catalohmenu.setDownloadTime(catalogstatic.db, "start", filename.replace(".zip", ""), iSeqCode, flag_amazone);

			byte[] buf = new byte[16 * 1024];
			int numread;
			// Each message carries the count from before this chunk is added, so no message sent
			// here includes the final chunk.
			while ((numread = stream.read(buf)) > 0) {
				out.write(buf, 0, numread);

				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();

				b.putInt("flag", catalohmenu.FLAG_PROGRESS);
				b.putInt("total", total);

				msg.setData(b);
				handler.sendMessage(msg);

				total += numread;

			}

			stream.close();
			out.close();
			catalohmenu.setDownloadTime(catalogstatic.db, "end", filename.replace(".zip", ""), iSeqCode, flag_amazone);

			// This is reached only after both streams close, so any exception leaves the empty
			// result in place.
			FULL_PATH_TO_LOCAL_FILE = "/sdcard/.mcatalog/" + filename;

		} catch (MalformedURLException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		} catch (IOException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		}

		return FULL_PATH_TO_LOCAL_FILE;
	}

	/**
	 * Returns true only when the download and every entry's extraction succeed. An IOException
	 * from any step, including checkInsideBase, ends the loop and returns false, and entries
	 * already written stay on disk.
	 */
	public boolean unzip(String fileUrl, String flag_amazone, Handler handler, ProgressBar progressDialog) {
		boolean bResult = false;

		try {
			String filename = download(fileUrl, flag_amazone, handler, progressDialog);

			ZipFile zip = new ZipFile(filename);
			zip.setPassword("1234$".getBytes());
			for (Enumeration<? extends ZipEntry> zippedFiles = zip.entries(); zippedFiles.hasMoreElements();) {
				ZipEntry entry = zippedFiles.nextElement();

				// This is added to total only after the entry is written, so the message sent for
				// an entry does not include that entry's own size.
				long compressedSize = entry.getCompressedSize();

				InputStream is = zip.getInputStream(entry);

				String name = entry.getName();

				File outputFile = new File("/sdcard/.mcatalog/" + name);
				outputFile.length();

				// The path is made canonical before the check, which runs before the directory
				// test, so folder entries are checked too. An entry such as ../x resolves outside
				// the base and throws.
				String outputPath = outputFile.getCanonicalPath();
				checkInsideBase(outputPath);
				// A directory entry is made as a folder, not as an empty file.
				if (entry.getName().endsWith("/")) {
					new File(outputPath).mkdirs();
					is.close();
					continue;
				}
				// Splits the resolved path at its last slash into parent folder and file name so
				// the parent can be created first. A path ending in html/cat1/a.png gives the
				// parent ending in html/cat1 and the name a.png.
				name = outputPath.substring(outputPath.lastIndexOf("/") + 1);

				outputPath = outputPath.substring(0, outputPath.lastIndexOf("/"));

				new File(outputPath).mkdirs();

				outputFile = new File(outputPath, name);
				outputFile.createNewFile();

				FileOutputStream out = new FileOutputStream(outputFile);

				byte[] buf = new byte[16 * 1024];
				int numread;
				while ((numread = is.read(buf)) > 0) {
					out.write(buf, 0, numread);
				}

				is.close();
				out.close();

				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();

				b.putInt("flag", catalohmenu.FLAG_PROGRESS);
				b.putInt("total", total);

				msg.setData(b);
				handler.sendMessage(msg);

				total += compressedSize;

			}

			// The archive is deleted only after every entry has been written.
			File filedelete = new File(filename);
			filedelete.delete();

			bResult = true;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Deletes files and subfolders depth first, then the folder itself. A path that is a plain
	 * file or cannot be listed is left alone, and the method returns true in every case.
	 */
	public boolean deleteDirectory(File path) {

		if (path.exists()) {
			File[] files = path.listFiles();
			if (files != null) {

				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}

				path.delete();
			}
		}
		return true;
	}

	/**
	 * Fetches pUrl into /sdcard/.mcatalog/ and extracts it there without progress messages or
	 * timing records. Returns true only when both the fetch and the extraction finish without an
	 * IOException.
	 */
	public boolean SetXMLHttpDownLoad(String pUrl) {
		boolean bResult = false;

		String filename = pUrl.substring(pUrl.lastIndexOf("/") + 1);
		String FULL_PATH_TO_LOCAL_FILE = "/sdcard/.mcatalog/" + filename;

		try {

			String fullUrl = new URL(new URL(pUrl), pUrl).toString();

			URL url = new URL(fullUrl);
			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();

			new File("/sdcard/.mcatalog/").mkdirs();

			String file_name = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);

			File outputFile = new File("/sdcard/.mcatalog/", file_name);

			outputFile.createNewFile();

			FileOutputStream out = new FileOutputStream(outputFile);

			byte[] buf = new byte[16 * 1024];
			int numread;
			while ((numread = stream.read(buf)) > 0) {
				out.write(buf, 0, numread);
			}

			stream.close();
			out.close();

			FULL_PATH_TO_LOCAL_FILE = "/sdcard/.mcatalog/" + filename;

		} catch (MalformedURLException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		} catch (IOException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		}

		// An empty path marks a failed fetch, so extraction is skipped and false is returned.
		if (FULL_PATH_TO_LOCAL_FILE.equals("")) {
		} else {
			try {

				ZipFile zip = new ZipFile(FULL_PATH_TO_LOCAL_FILE);

				zip.setPassword("1234$".getBytes());

				for (Enumeration<? extends ZipEntry> zippedFiles = zip.entries(); zippedFiles.hasMoreElements();) {

					ZipEntry entry = zippedFiles.nextElement();

					InputStream is = zip.getInputStream(entry);

					String name = entry.getName();

					File outputFile = new File("/sdcard/.mcatalog/" + name);

					String outputPath = outputFile.getCanonicalPath();
					checkInsideBase(outputPath);
					if (entry.getName().endsWith("/")) {
						new File(outputPath).mkdirs();
						is.close();
						continue;
					}

					name = outputPath.substring(outputPath.lastIndexOf("/") + 1);
					outputPath = outputPath.substring(0, outputPath.lastIndexOf("/"));

					new File(outputPath).mkdirs();

					outputFile = new File(outputPath, name);
					outputFile.createNewFile();

					FileOutputStream out = new FileOutputStream(outputFile);

					byte[] buf = new byte[16 * 1024];

					int numread;

					while ((numread = is.read(buf)) > 0) {

						out.write(buf, 0, numread);
					}

					is.close();
					out.close();

				}

				// 압축파일 삭제
				File filedelete = new File(FULL_PATH_TO_LOCAL_FILE);
				filedelete.delete();

				bResult = true;

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bResult;

	}

	/**
	 * Works like SetXMLHttpDownLoad but reads pUrl as a path inside the app's bundled assets
	 * rather than as a URL.
	 */
	public boolean SetXMLAssetDownLoad(String pUrl, Context mContext) {
		boolean bResult = false;

		String filename = pUrl.substring(pUrl.lastIndexOf("/") + 1);
		String FULL_PATH_TO_LOCAL_FILE = "/sdcard/.mcatalog/" + filename;

		try {
			AssetManager assetManager = mContext.getResources().getAssets();

			AssetManager.AssetInputStream stream = (AssetManager.AssetInputStream) assetManager.open(pUrl);

			new File("/sdcard/.mcatalog/").mkdirs();

			String file_name = pUrl.substring(pUrl.lastIndexOf("/") + 1);

			File outputFile = new File("/sdcard/.mcatalog/", file_name);

			outputFile.createNewFile();

			FileOutputStream out = new FileOutputStream(outputFile);

			byte[] buf = new byte[16 * 1024];
			int numread;
			while ((numread = stream.read(buf)) > 0) {
				out.write(buf, 0, numread);
			}

			stream.close();
			out.close();

			FULL_PATH_TO_LOCAL_FILE = "/sdcard/.mcatalog/" + filename;

		} catch (MalformedURLException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		} catch (IOException e) {
			FULL_PATH_TO_LOCAL_FILE = "";
			e.printStackTrace();
		}

		if (FULL_PATH_TO_LOCAL_FILE.equals("")) {
		} else {
			try {

				ZipFile zip = new ZipFile(FULL_PATH_TO_LOCAL_FILE);

				zip.setPassword("1234$".getBytes());

				for (Enumeration<? extends ZipEntry> zippedFiles = zip.entries(); zippedFiles.hasMoreElements();) {

					ZipEntry entry = zippedFiles.nextElement();

					InputStream is = zip.getInputStream(entry);

					String name = entry.getName();

					File outputFile = new File("/sdcard/.mcatalog/" + name);

					String outputPath = outputFile.getCanonicalPath();
					checkInsideBase(outputPath);
					if (entry.getName().endsWith("/")) {
						new File(outputPath).mkdirs();
						is.close();
						continue;
					}

					name = outputPath.substring(outputPath.lastIndexOf("/") + 1);
					outputPath = outputPath.substring(0, outputPath.lastIndexOf("/"));

					new File(outputPath).mkdirs();

					outputFile = new File(outputPath, name);
					outputFile.createNewFile();

					FileOutputStream out = new FileOutputStream(outputFile);

					byte[] buf = new byte[16 * 1024];

					int numread;

					while ((numread = is.read(buf)) > 0) {

						out.write(buf, 0, numread);
					}

					is.close();
					out.close();

				}

				// 압축파일 삭제
				File filedelete = new File(FULL_PATH_TO_LOCAL_FILE);
				filedelete.delete();

				bResult = true;

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bResult;

	}

	/**
	 * Both paths are canonical, so links under /sdcard resolve the same way on each side. The
	 * trailing separator rejects a sibling such as /sdcard/.mcatalogX/a, and it also rejects the
	 * base folder itself, which is where an entry with an empty name resolves.
	 */
	private static void checkInsideBase(String outputPath) throws IOException {
		String basePath = new File("/sdcard/.mcatalog/").getCanonicalPath();
		if (!outputPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + outputPath);
		}
	}

	/**
	 * Only sends the request and closes the response without reading it. Failures are printed and
	 * otherwise ignored.
	 */
	public void updateDownCount(String fileUrl) {
		try {
			String absoluteUrl = new URL(new URL(fileUrl), fileUrl).toString();

			URL url = new URL(absoluteUrl);
			URLConnection cn = url.openConnection();
			cn.connect();

			InputStream stream = cn.getInputStream();
			stream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
