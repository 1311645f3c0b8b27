package ai.galrania.aiCloudService.GalraNia.imain.service;

/**
 * A download that runs on its own thread (start()); DownloaderListener hears when one is done.
 * StreamDownloader is the one the app uses.
 */
public abstract class Downloader extends Thread {
}
