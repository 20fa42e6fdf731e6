/*
 * Declares the streaming-version steps VersionStreamingController uses. The controller deletes
 * what getVersionesStreamingToDelete lists and downloads what getVersionesStreamingToDownload
 * lists. It treats a null from addNewVersionStreaming as failure and calls
 * updateVersionesStreaming only if no item failed.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionStreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionStreamingCloud;

public interface IVersionStreamingDAO {
    
    void compareVersionesStreaming();
    
    List<VersionStreamingCloud> getVersionesStreamingToDownload();
    
    List<VersionStreamingBus> getVersionesStreamingToDelete();
    
    VersionStreamingBus addNewVersionStreaming(VersionStreamingCloud versionStreamingCloud);
    
    String deleteOldVersionStreaming(VersionStreamingBus versionStreamingBus);
    
    List<VersionStreamingBus> updateVersionesStreaming();
}
