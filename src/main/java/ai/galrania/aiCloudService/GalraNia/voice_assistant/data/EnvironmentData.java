/*
 * Static display strings for temperature, humidity and air quality, each starting as a no-data
 * text.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.data;

public class EnvironmentData 
{
	public static String mTemperature = "NO Data";
	public static String mHumidness   = "NO Data";
	public static String mAirQuality  = "NO Data";
}
