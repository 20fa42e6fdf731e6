/*
 * Declares the app sync steps: compute differences, list cloud apps to download and bus apps to
 * delete, then insert, delete and overwrite bus rows.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.AppCloud;

public interface IAppDAO {
    
    void compareApps();
    
    List<AppCloud> getAppsToDownload();
    
    List<AppBus> getAppsToDelete();
    
    AppBus addNewApp(AppCloud appCloud);
    
    String deleteOldApp(AppBus appBus);
    
    List<AppBus> updateApps();
}
