/*
 * Declares an empty class with no fields or methods.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

public class MapUtil {
}
