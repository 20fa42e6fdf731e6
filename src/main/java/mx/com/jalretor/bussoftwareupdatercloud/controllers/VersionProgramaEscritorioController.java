/*
 * Downloads, unpacks and removes program version files. deleteVersionesProgramaEscritorio hands
 * each stale version's stored path to a removal shell script and then deletes its DAO record.
 * addUpdateVersionesProgramaEscritorio downloads each new version into its program's folder,
 * unzips it there and registers it. It calls updateVersionesProgramaEscritorio only if every
 * download and registration succeeded.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IVersionProgramaEscritorioDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.VersionProgramaEscritorioDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionProgramaEscritorioCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Download;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Unzipper;

public class VersionProgramaEscritorioController {

	IVersionProgramaEscritorioDAO versionProgramaEscritorioDAO = new VersionProgramaEscritorioDAO();
	boolean flag = false;
	boolean flagUpdate = true;

	public void deleteVersionesProgramaEscritorio() {
		List<VersionProgramaEscritorioBus> versionesProgramaEscritorioToDelete = versionProgramaEscritorioDAO.getVersionesProgramaEscritorioToDelete();
		for (VersionProgramaEscritorioBus versionProgramaEscritorioBus : versionesProgramaEscritorioToDelete) {
			try {
				String versionProgramaEscritorioFolder = versionProgramaEscritorioBus.getRutaVersionProgramaEscritorio();
				ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/EliminarProgramaAntiguo/EliminarProgramaAntiguo.sh",versionProgramaEscritorioFolder);
				// start does not wait, so the DAO record is deleted while the removal script may
				// still be running; an IOException skips that delete.
				processBuilder.start();
				
				versionProgramaEscritorioDAO.deleteOldVersionProgramaEscritorio(versionProgramaEscritorioBus);
	
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean addUpdateVersionesProgramaEscritorio() {
		List<VersionProgramaEscritorioCloud> versionesProgramaEscritorioToDownload = versionProgramaEscritorioDAO.getVersionesProgramaEscritorioToDownload();
		for (VersionProgramaEscritorioCloud versionProgramaEscritorioCloud : versionesProgramaEscritorioToDownload) {
			String versionProgramaEscritorioFileSourcePath = versionProgramaEscritorioCloud.getRutaVersionProgramaEscritorio();
			// Example: program folder Foo and file name v3.zip give
			// /home/autobus/Software/ProgramasEscritorio/Foo/v3.zip, and the archive is extracted
			// into /home/autobus/Software/ProgramasEscritorio/Foo/.
			String versionProgramaEscritorioFileDestinationPath = "/home/autobus/Software/ProgramasEscritorio/"+versionProgramaEscritorioCloud.getIdProgramaEscritorio().getNombreCarpetaProgramaEscritorio()+"/"+versionProgramaEscritorioCloud.getNombreArchivoVersionProgramaEscritorio();
			String versionProgramaEscritorioFileName = versionProgramaEscritorioCloud.getIdProgramaEscritorio().getNombreProgramaEscritorio();
			flag = Download.download(versionProgramaEscritorioFileSourcePath, versionProgramaEscritorioFileDestinationPath, versionProgramaEscritorioFileName);
			if(flag){
				//Vamos a descomprimir el Zip
				String destination = "/home/autobus/Software/ProgramasEscritorio/"+versionProgramaEscritorioCloud.getIdProgramaEscritorio().getNombreCarpetaProgramaEscritorio()+"/";
				// Nothing here checks how extraction went; unless unzip throws, the version is
				// registered next either way.
				Unzipper.unzip(versionProgramaEscritorioFileDestinationPath, destination);
				if (versionProgramaEscritorioDAO.addNewVersionProgramaEscritorio(versionProgramaEscritorioCloud) == null) {
					flagUpdate = false;
				}
			}else{
				// A failed download skips both extraction and registration.
				flagUpdate = false;
			}
		}
		// flagUpdate is set true only at construction and never reset, so after one failure every
		// later call on this instance also skips the update and returns false.
		if(flagUpdate){
			versionProgramaEscritorioDAO.updateVersionesProgramaEscritorio();
		}
		return flagUpdate;
	}

}
