/*
 * Declares app-version sync with the same six steps as IAppDAO: compare, list cloud versions to
 * download, list bus versions to delete, add, delete and update.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionAppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionAppCloud;

public interface IVersionAppDAO {
    
    void compareVersionesApp();
    
    List<VersionAppCloud> getVersionesAppToDownload();
    
    List<VersionAppBus> getVersionesAppToDelete();
    
    VersionAppBus addNewVersionApp(VersionAppCloud versionAppCloud);
    
    String deleteOldVersionApp(VersionAppBus versionAppBus);
    
    List<VersionAppBus> updateVersionesApp();
}
