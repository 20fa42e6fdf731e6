/*
 * Declares script-type sync with the same six steps as IAppDAO: compare, list cloud items to
 * download, list bus items to delete, add, delete and update.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.TipoScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.TipoScriptCloud;

public interface ITipoScriptDAO {
    
    void compareTiposScript();
    
    List<TipoScriptCloud> getTiposScriptToDownload();
    
    List<TipoScriptBus> getTiposScriptToDelete();
    
    TipoScriptBus addNewTipoScript(TipoScriptCloud tipoScriptCloud);
    
    String deleteOldTipoScript(TipoScriptBus tipoScriptBus);
    
    List<TipoScriptBus> updateTiposScript();
}
