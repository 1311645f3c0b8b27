/*
 * Holds shared constants: three distinct integer codes for where an item came from, and string
 * labels that name kinds of message data.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.data;

public class DataConst {
	public static final int FROM_SERVER=1;
	public static final int FROM_MIC=2;
	public static final int FROM_NOTIFY=3;
	
	/**
	 * Unlike the single-word labels below, this value is a phrase with spaces, so any code
	 * matching on it must use the whole string exactly.
	 */
	public static final String DATA_TYPE_RESPONSE = "Just Talk Dialog Outputs";
	public static final String DATA_TYPE_KEY_DATA = "data";
	public static final String DATA_TYPE_QUESTION = "Question";
	public static final String DATA_TYPE_OPTION = "Selection";
	public static final String DATA_TYPE_CONFIRMATION = "Confirmation";
	public static final String DATA_TYPE_SILENTINFO = "SilentInfo";
	public static final String DATA_TYPE_SENTENCE="Sentence";
	public static final String DATA_TYPE_APPEX="AppEx";
	public static final String DATA_TYPE_APP="App";
	public static final String DATA_TYPE_PREFORMAT="PreFormatted";
	public static final String DATA_TYPE_SDKCOMMAND="SdkCommand";
	public static final String DATA_TYPE_QUERY="query";
}
