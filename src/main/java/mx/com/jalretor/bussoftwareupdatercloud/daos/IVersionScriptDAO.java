/*
 * Declares script-version sync with the same six signatures as IAppDAO: compare, list cloud
 * versions to download, list bus versions to delete, add one, delete one, and update all.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionScriptCloud;

public interface IVersionScriptDAO {
    
    void compareVersionesScript();
    
    List<VersionScriptCloud> getVersionesScriptToDownload();
    
    List<VersionScriptBus> getVersionesScriptToDelete();
    
    VersionScriptBus addNewVersionScript(VersionScriptCloud versionScriptCloud);
    
    String deleteOldVersionScript(VersionScriptBus versionScriptBus);
    
    List<VersionScriptBus> updateVersionesScript();
}
