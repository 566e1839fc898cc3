/*
 * Loads files bundled in the app's assets through the context's AssetManager, either decoded into
 * a Bitmap or read raw into a byte array. Both methods catch their errors, print the stack trace
 * and return null instead of throwing, so callers must check for null.
 */
package ixnodex.Util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ixnodex.CustomClass.catalogstatic;

/**
 * Asset 관련 유틸 클래스
 *
 */
public class AssetUtil {
    @SuppressWarnings("unused")
    private final static String TAG = AssetUtil.class.getSimpleName();

    /**
     * Copied once from catalogstatic.AssetPath when this class is initialized.
     */
    public final static String getAssetPath = catalogstatic.AssetPath;

    /**
     * assets 디렉토리의 이미지 파일을 Bitmap객체로 생성
     *
     * @param Path
     * @return
     */
    public static Bitmap readAssetsBitmap(final Context ctx, final String Path) {
        Bitmap bitmap = null;

        AssetManager assets = ctx.getResources().getAssets();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, so a large image can raise
        // OutOfMemoryError, which is caught below and leaves bitmap null.
        options.inSampleSize = 1;

        try {
            java.io.InputStream in = assets.open(Path, AssetManager.ACCESS_BUFFER);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * assets 디렉토리의 특정 파일을 byte[] 객체로 생성
     *
     * @param Path
     * @return 변환된 byte[]
     */
    public static byte[] openAssetsFileToByte(Context ctx, String Path) {
        byte[] bt = null;
        InputStream assetStream;
        AssetManager assets = ctx.getResources().getAssets();
        try {
            assetStream = assets.open(Path, AssetManager.ACCESS_BUFFER);
            // available() is taken as the file length and sizes the buffer, and a single read call
            // is made into it.
            long Filesize = assetStream.available();
            bt = new byte[(int) Filesize];
            assetStream.read(bt);
            assetStream.close();
            return bt;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
