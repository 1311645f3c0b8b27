/*
 * Keeps a static stack of BaseData entries and a parallel stack of full-screen flags. putData
 * restarts both stacks with one entry each. putDataToLast pushes data only. removeLastDataFromList
 * pops the data and, if any flag remains, a flag that sets isFullScreen.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

import ai.galrania.aiCloudService.GalraNia.sdk.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class HistorySelectionListData
{
	private static List<BaseData> mList = new ArrayList<BaseData>();
	private static List<String> mListIsFullSceen = new ArrayList<String>();
	private static boolean isFullScreen = false;

	public static final String FULL_SCREEN = "fullscreen";
	public static final String NOT_FULL_SCREEN = "notfullscreen";

	public static void putData (BaseData data, String value)
	{
		if (mList != null)
		{
			mList.removeAll(mList);
			mList.add(data);

			if (mListIsFullSceen != null)
			{
				mListIsFullSceen.removeAll(mListIsFullSceen);
				mListIsFullSceen.add(value);
			}
		}

	}

	public static void putDataToLast (BaseData data)
	{
		if (mList != null)
		{
			mList.add(data);
		}
	}

	public static BaseData removeLastDataFromList()
	{
		BaseData retData = null;
		if (mList != null)
		{
			int size = mList.size();
			if (size > 0)
			{
				retData = mList.remove(size-1);

				// Example: putData(A, FULL_SCREEN) followed by putDataToLast(B). The first pop
				// returns B and uses up the FULL_SCREEN flag, which sets isFullScreen to true. The
				// second pop returns A with no flag left, so isFullScreen keeps its value. Any
				// flag other than FULL_SCREEN counts as not full screen.
				String tempIsFullScreen = null;
				size = mListIsFullSceen.size();
				if (size > 0)
				{
					tempIsFullScreen = mListIsFullSceen.remove(size-1);

				}
				if (tempIsFullScreen != null)
				{
					if (tempIsFullScreen.equals(FULL_SCREEN))
					{
						isFullScreen = true;
					}
					else
					{
						isFullScreen = false;
					}
				}

			}
		}


		return retData;
	}

	public static boolean isFullScreen ()
	{
		return isFullScreen;
	}

	public static int getSize ()
	{
		int ret = 0;

		if (mList != null)
		{
			ret = mList.size();
		}
		return ret;
	}
}
