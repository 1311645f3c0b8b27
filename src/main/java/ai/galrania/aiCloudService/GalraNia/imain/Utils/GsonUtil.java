package ai.galrania.aiCloudService.GalraNia.imain.Utils;

/**
 * The same helper as voice_assistant.util.GsonUtil, under the name imain's cards use.
 */
public class GsonUtil extends ai.galrania.aiCloudService.GalraNia.voice_assistant.util.GsonUtil {
}
