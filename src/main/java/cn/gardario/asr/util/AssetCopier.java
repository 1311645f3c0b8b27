/*
 * Copies an asset to a file path, creating its parent directories first. The copy is skipped when
 * an existing file passes a checksum check against the given md5.
 */
package cn.gardario.asr.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
  
  /**
   * Creates every directory before the last '/', so '/data/x/a.bin' gives '/data/x'. A null path,
   * or one with no '/', does nothing.
   */
  static private void ensureParentDir(String path) {
    if (path == null)
      return;
    int sep = path.lastIndexOf('/');
    if (sep < 0)
      return;
    String parentDir = path.substring(0, sep);
    File dir = new File(parentDir);
    dir.mkdirs();
  }
  
  static private boolean copyAssetToFile(Context ctx, String path, File dst) {
    InputStream is = null;
    OutputStream os = null;
    
    ensureParentDir(dst.getAbsolutePath());
    
    try {
      is = ctx.getAssets().open(path);
      os = new FileOutputStream(dst);
    
      byte[] buffer = new byte[10240];
      int read;
      while((read = is.read(buffer, 0, 10240)) != -1) {
        os.write(buffer, 0, read);
      }
      
      // On success the streams are closed and set to null, so the finally block skips them. On any
      // exception the method returns false, and the finally block closes whatever was opened.
      is.close();
      is = null;
      
      os.close();
      os = null;
      
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          // do nothing
        }
      }
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // do nothing
        }
      }
    }
  }
  
  public static boolean copyAssetIfChanged(Context ctx, String assetPath, String dstPath, String md5) {
    File file = new File(dstPath);
    // Returns true without copying when the file exists and its checksum matches md5; otherwise it
    // copies the asset and returns the copy result.
    if (file.exists() && FileChecker.checksumMatches(md5, file))
      return true;
    else
      return copyAssetToFile(ctx, assetPath, file);
  }
}
