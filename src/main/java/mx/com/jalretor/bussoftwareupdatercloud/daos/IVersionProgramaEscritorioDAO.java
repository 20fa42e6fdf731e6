/*
 * Declares desktop-program-version sync with the same six signatures as IAppDAO: compare, list
 * cloud versions to download, list bus versions to delete, add one from a cloud entity, delete one
 * returning a String, and update all bus versions.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionProgramaEscritorioCloud;

public interface IVersionProgramaEscritorioDAO {
    
    void compareVersionesProgramaEscritorio();
    
    List<VersionProgramaEscritorioCloud> getVersionesProgramaEscritorioToDownload();
    
    List<VersionProgramaEscritorioBus> getVersionesProgramaEscritorioToDelete();
    
    VersionProgramaEscritorioBus addNewVersionProgramaEscritorio(VersionProgramaEscritorioCloud versionProgramaEscritorioCloud);
    
    String deleteOldVersionProgramaEscritorio(VersionProgramaEscritorioBus versionProgramaEscritorioBus);
    
    List<VersionProgramaEscritorioBus> updateVersionesProgramaEscritorio();
}
