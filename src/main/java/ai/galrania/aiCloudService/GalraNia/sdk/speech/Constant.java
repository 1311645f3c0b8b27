/*
 * Holds one process-wide boolean, true by default, settable through set_voice_type.
 */
package ai.galrania.aiCloudService.GalraNia.sdk.speech;

public class Constant {

    public static boolean flag = true;

    public static void set_voice_type(boolean value){
        flag = value;
    }

}
