/*
 * Declares script sync with the same six steps as IAppDAO: compare, list to download, list to
 * delete, add, delete and update.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ScriptCloud;

public interface IScriptDAO {
    
    void compareScripts();
    
    List<ScriptCloud> getScriptsToDownload();
    
    List<ScriptBus> getScriptsToDelete();

    ScriptBus addNewScript(ScriptCloud scriptCloud);
    
    String deleteOldScript(ScriptBus scriptBus);
    
    List<ScriptBus> updateScripts();
    
}
