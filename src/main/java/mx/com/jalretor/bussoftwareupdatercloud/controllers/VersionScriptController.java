/*
 * Downloads, runs and removes script version files. deleteVersionesScript hands each stale
 * version's stored path to a removal shell script and then deletes its DAO record.
 * addUpdateVersionesScript downloads each new version into its script's folder, registers it and
 * may run it according to its script type id. It calls updateVersionesScript only if every
 * download and registration succeeded.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IVersionScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.VersionScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionScriptCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Download;

public class VersionScriptController {

	IVersionScriptDAO versionScriptDAO = new VersionScriptDAO();
	boolean flag = false;
	boolean flagUpdate = true;

	public void deleteVersionesScript() {
		List<VersionScriptBus> versionesScriptToDelete = versionScriptDAO.getVersionesScriptToDelete();
		for (VersionScriptBus versionScriptBus : versionesScriptToDelete) {
			try {
				String versionScriptFolder = versionScriptBus.getRutaVersionScript();
				ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/EliminarProgramaAntiguo/EliminarProgramaAntiguo.sh",versionScriptFolder);
				// If starting the removal script throws, the DAO delete is skipped for this
				// version and the loop continues.
				processBuilder.start();
				
				versionScriptDAO.deleteOldVersionScript(versionScriptBus);
	
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean addUpdateVersionesScript() {
		List<VersionScriptCloud> versionesScriptToDownload = versionScriptDAO.getVersionesScriptToDownload();
		for (VersionScriptCloud versionScriptCloud : versionesScriptToDownload) {
			String versionScriptFileSourcePath = versionScriptCloud.getRutaVersionScript();
			// Example: script folder Foo and file name run1 give
			// /home/autobus/Software/Scripts/Foo/run1.
			String versionScriptFileDestinationPath = "/home/autobus/Software/Scripts/"+versionScriptCloud.getIdScript().getNombreCarpetaScript()+"/"+versionScriptCloud.getNombreArchivoVersionScript();
			String versionScriptFileName = versionScriptCloud.getIdScript().getNombreScript();
			flag = Download.download(versionScriptFileSourcePath, versionScriptFileDestinationPath, versionScriptFileName);
			if(flag){
				if (versionScriptDAO.addNewVersionScript(versionScriptCloud) == null) {
					flagUpdate = false;
				}
				
				// Only type ids 3 and 2 lead to execution; any other id just downloads. Execution
				// happens even when the DAO returned null above.
				if (versionScriptCloud.getIdScript().getIdTipoScript().getIdTipoScript()==3) {
					//Ejecutar el script descargado directamente
					try {
						// The file is started directly with no shell, so the system must allow it
						// to be executed.
						ProcessBuilder processBuilder = new ProcessBuilder(versionScriptFileDestinationPath);
						processBuilder.start();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}else if (versionScriptCloud.getIdScript().getIdTipoScript().getIdTipoScript()==2) {
					//Ejecutar el script SQL
					try {
						ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/EjecutarScriptSQL/EjecutarScriptSQL.sh",versionScriptFileDestinationPath);
						processBuilder.start();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}else{
				flagUpdate = false;
			}
		}
		if(flagUpdate){
			// Because flagUpdate is never reset to true, one failure also blocks this update on
			// later calls to this instance.
			versionScriptDAO.updateVersionesScript();
		}
		return flagUpdate;
	}

}
