/*
 * Passes the context on to BaseDataHelper and answers getContentUri with null.
 */
package ai.galrania.aiCloudService.GalraNia.ihome.client.dao;

import android.content.Context;
import android.net.Uri;

public class MediaDataHelper extends BaseDataHelper {

	public MediaDataHelper(Context context) {
		super(context);
	}
	
	@Override
	protected Uri getContentUri() {
		return null;
	}
}
