/*
 * Checks DownZip.unzip on a password-protected zip given as a file: URI. passwordZip writes
 * ZipCrypto entries with zip4j: an empty folder entry when the name ends in a slash, and a small
 * HTML page otherwise. One test expects the entries under the catalogue folder on the card and the
 * zip itself deleted. The other expects an entry whose path climbs out with ../ to be refused and
 * never written.
 */
package samsung.activity.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;

@RunWith(RobolectricTestRunner.class)
public class DownZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		AppHost.freshInstall();
		// catalogstatic.db is a static field, so each test sets it anew after the fresh install.
		catalogstatic.db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	@After
	public void tearDown() {
		AppHost.newProcess();
		AppHost.cleanCard();
		new File("/sdcard/zz_escape.txt").delete();
	}

	private String passwordZip(String... entries) throws Exception {
		File zip = tmp.newFile("zz_model.zip");
		// Same password as CatalogServer.ZIP_PASSWORD, the one used for the content zips.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), "1234$".toCharArray())) {
			for (String entry : entries) {
				ZipParameters p = new ZipParameters();
				p.setEncryptFiles(true);
				p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
				p.setFileNameInZip(entry);
				out.putNextEntry(p);
				out.write(entry.endsWith("/") ? new byte[0] : "<html>usp</html>".getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		// A file: URI string, which unzip is given here in place of a download URL.
		return zip.toURI().toString();
	}

	private boolean unzip(String url) {
		return new DownZip().unzip(url, "1", new Handler(Looper.getMainLooper()), new ProgressBar(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void passwordZipIsExtractedUnderTheCatalogueFolder() throws Exception {
		assertTrue(unzip(passwordZip("assets/html/zz_model/", "assets/html/zz_model/html/", "assets/html/zz_model/html/kr_usp.html")));
		File page = new File("/sdcard/.mcatalog/assets/html/zz_model/html/kr_usp.html");
		assertEquals("<html>usp</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
		// The archive must be gone after extraction.
		assertFalse(new File("/sdcard/.mcatalog/zz_model.zip").exists());
	}

	@Test
	public void entryClimbingOutOfTheCatalogueFolderIsRefused() throws Exception {
		// Both the false result and the absent file are checked, so a refusal that still wrote the
		// file fails.
		assertFalse(unzip(passwordZip("../zz_escape.txt")));
		assertFalse(new File("/sdcard/zz_escape.txt").exists());
	}
}
