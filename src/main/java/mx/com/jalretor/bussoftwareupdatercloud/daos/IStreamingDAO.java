/*
 * Declares streaming sync with the same six steps as IAppDAO: compare, list cloud items to
 * download, list bus items to delete, add, delete and update.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.StreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.StreamingCloud;

public interface IStreamingDAO {
    
    void compareStreamings();
    
    List<StreamingCloud> getStreamingsToDownload();
    
    List<StreamingBus> getStreamingsToDelete();
    
    StreamingBus addNewStreaming(StreamingCloud streamingCloud);
    
    String deleteOldStreaming(StreamingBus streamingBus);
    
    List<StreamingBus> updateStreamings();
}
