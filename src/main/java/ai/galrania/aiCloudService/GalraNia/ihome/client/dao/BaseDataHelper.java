package ai.galrania.aiCloudService.GalraNia.ihome.client.dao;

import android.content.Context;
import android.net.Uri;

/**
 * Base of the data helpers: each names the content URI its rows live under.
 */
public abstract class BaseDataHelper {
	protected final Context mContext;

	public BaseDataHelper(Context context) {
		mContext = context;
	}

	protected abstract Uri getContentUri();
}
