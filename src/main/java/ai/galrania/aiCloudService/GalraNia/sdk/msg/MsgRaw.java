package ai.galrania.aiCloudService.GalraNia.sdk.msg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * One frame of the dialog server and box links:
 * int id (4 bytes, big-endian), int length (4 bytes, big-endian), then length bytes of payload,
 * a UTF-16LE JSON text. Ids: 1 ask, 3 answer, 4 dump response, 5 ping, 6 pong / answer to a query.
 */
public class MsgRaw {
	public static final int MAX_DATA_LEN = 4 * 1024 * 1024;
	public static final String CHARSET = "UTF-16LE";

	protected int mId = 0;
	protected int mDataLen = 0;
	protected byte[] mData = null;

	public MsgRaw() {
	}

	protected MsgRaw(int id, String text) {
		mId = id;
		setText(text);
	}

	protected void setText(String text) {
		try {
			mData = text == null ? new byte[0] : text.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			mData = new byte[0];
		}
		mDataLen = mData.length;
	}

	/**
	 * Reads one whole frame. False on an IO error, end of stream or timeout; a header with a
	 * length out of range also gives false and leaves getmDataLen() at -1.
	 */
	public boolean readFromStream(DataInputStream input) {
		try {
			int id = input.readInt();
			int len = input.readInt();
			if (len < 0 || len > MAX_DATA_LEN) {
				mDataLen = -1;
				return false;
			}
			byte[] data = new byte[len];
			input.readFully(data);
			mId = id;
			mDataLen = len;
			mData = data;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The whole frame, header included. */
	public byte[] prepareRawData() {
		byte[] data = mData == null ? new byte[0] : mData;
		byte[] frame = new byte[8 + data.length];
		putInt(frame, 0, mId);
		putInt(frame, 4, data.length);
		System.arraycopy(data, 0, frame, 8, data.length);
		return frame;
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}

	/** The payload decoded as text, or null without payload. */
	public String getText() {
		if (mData == null) {
			return null;
		}
		try {
			return new String(mData, 0, mData.length, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public byte[] getmData() {
		return mData;
	}

	public int getmDataLen() {
		return mDataLen;
	}

	public int getmId() {
		return mId;
	}
}
