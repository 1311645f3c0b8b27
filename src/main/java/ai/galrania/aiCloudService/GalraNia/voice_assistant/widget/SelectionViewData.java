/*
 * Mutable holder for one selection view's settings; FilterListView reads mFilters and
 * mDefaultFilterHilightString, and both reads and writes mFilterIndex.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.widget;

public class SelectionViewData {
	public  int mTitleImg=0;
	public  String mTitleText=null;
	public  String mSubTitleText=null;
	public  String[] mFilters=null;
	public  int mFilterIndex=0;
	public  String mDefaultFilterHilightString=null;
	public  int mLayoutBottomBG=0;
	public  int mBottomMoreImg=0;
	public  String mBottomText=null;
	public  int mTotleItemNumber = 0;
	public  int mMinItemNumber = 3;
}
