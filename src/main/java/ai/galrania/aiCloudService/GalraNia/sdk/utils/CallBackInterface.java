/*
 * Callback contract that hands one object and two int values to an implementer.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.utils;

public interface CallBackInterface {
	public void callBack(final Object obj, int arg0, int arg1);
}
