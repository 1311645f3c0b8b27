/*
 * Holds four static strings shared across the app, with no instance state.
 */
package ai.galrania.aiCloudService.GalraNia.imain.entity;

public class NewBoxDataEntity {

    public static String nikeName;

    public static String name;

    public static String ip;

    public static String callName;
}
