package ai.galrania.aiCloudService.GalraNia.sdk.msg;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A dump response frame (id 4): its payload saved as a file for the user. */
public class MsgDumpResponse extends MsgRaw {

	public MsgDumpResponse(MsgRaw raw) {
		mId = raw.getmId();
		mDataLen = raw.getmDataLen();
		mData = raw.getmData();
	}

	/** Writes the payload to the app's files folder; returns the path, or null on failure. */
	public String saveToFile(Context context) {
		if (mData == null) {
			return null;
		}
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		File file = new File(dir, "dump_" + System.currentTimeMillis() + ".txt");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(mData);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
