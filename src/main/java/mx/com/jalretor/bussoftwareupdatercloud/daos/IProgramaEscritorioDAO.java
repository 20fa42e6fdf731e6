/*
 * Declares desktop-program sync with the same six signatures as IAppDAO: compare, list to
 * download, list to delete, add one, delete one returning a String, and update all.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ProgramaEscritorioCloud;

public interface IProgramaEscritorioDAO {
    
    void compareProgramasEscritorio();
    
    List<ProgramaEscritorioCloud> getProgramasEscritorioToDownload();
    
    List<ProgramaEscritorioBus> getProgramasEscritorioToDelete();
    
    ProgramaEscritorioBus addNewProgramaEscritorio(ProgramaEscritorioCloud programaEscritorioCloud);
    
    String deleteOldProgramaEscritorio(ProgramaEscritorioBus programaEscritorioBus);
    
    List<ProgramaEscritorioBus> updateProgramasEscritorio();
}
