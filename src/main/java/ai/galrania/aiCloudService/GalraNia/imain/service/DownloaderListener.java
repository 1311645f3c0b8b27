package ai.galrania.aiCloudService.GalraNia.imain.service;

/**
 * Package-private, so it can only be implemented inside this package.
 */
interface DownloaderListener {

    /**
     * When the downloader is done downloading
     *
     * @param downloader a reference back to the Downloader instance that is finished
     */
    void isDone(Downloader downloader);
}
