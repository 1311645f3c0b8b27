/*
 * Three list states numbered 0, 1 and 2, each one more than the previous.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

public class BoxListStateUtil {
    public static int STATE_FOLD_NORMAL = 0;
    public static int STATE_EXPAND_NORMAL = STATE_FOLD_NORMAL + 1;
    public static int STATE_EXPAND_DELETED = STATE_EXPAND_NORMAL + 1;
}
