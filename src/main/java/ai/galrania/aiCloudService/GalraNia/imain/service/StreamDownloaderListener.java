/*
 * Lets a stream download report progress, success, status and total size.
 */
package ai.galrania.aiCloudService.GalraNia.imain.service;

import java.io.File;

public interface StreamDownloaderListener {

    void downloadUpdate(int progression, File file, boolean isDownloadFinish);

    void downloadSuccess(File file);

    void statusUpdate(int statue);

    void setDownloadTotalSize(int size);

}
