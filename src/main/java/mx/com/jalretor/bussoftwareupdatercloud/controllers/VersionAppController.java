/*
 * Downloads and removes app version files. deleteVersionesApp hands each stale version's stored
 * path to a removal shell script and then deletes its DAO record. addUpdateVersionesApp downloads
 * each new version into its app's folder, registers it, and calls updateVersionesApp only if every
 * step succeeded.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IVersionAppDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.VersionAppDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionAppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionAppCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Download;

public class VersionAppController {

	IVersionAppDAO versionAppDAO = new VersionAppDAO();
	boolean flag = false;
	boolean flagUpdate = true;

	public void deleteVersionesApp() {
		List<VersionAppBus> versionesAppToDelete = versionAppDAO.getVersionesAppToDelete();
		for (VersionAppBus versionAppBus : versionesAppToDelete) {
			try {
				String versionAppFolder = versionAppBus.getRutaVersionApp();
				ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/EliminarProgramaAntiguo/EliminarProgramaAntiguo.sh",versionAppFolder);
				// If start throws, the DAO delete below is skipped for this version and the loop
				// moves on.
				processBuilder.start();
				
				versionAppDAO.deleteOldVersionApp(versionAppBus);
	
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean addUpdateVersionesApp() {
		List<VersionAppCloud> versionesAppToDownload = versionAppDAO.getVersionesAppToDownload();
		for (VersionAppCloud versionAppCloud : versionesAppToDownload) {
			String versionAppFileSourcePath = versionAppCloud.getRutaVersionApp();
			// Example: app folder Foo and file name v2 give /home/autobus/Software/Apps/Foo/v2.
			String versionAppFileDestinationPath = "/home/autobus/Software/Apps/"+versionAppCloud.getIdApp().getNombreCarpetaApp()+"/"+versionAppCloud.getNombreArchivoVersionApp();
			String versionAppFileName = versionAppCloud.getIdApp().getNombreApp();
			flag = Download.download(versionAppFileSourcePath, versionAppFileDestinationPath, versionAppFileName);
			if(flag){
				// A null result from the DAO counts as a failure, just like a failed download.
				if (versionAppDAO.addNewVersionApp(versionAppCloud) == null) {
					flagUpdate = false;
				}
			}else{
				flagUpdate = false;
			}
		}
		// flagUpdate starts true only when the object is built and is never reset, so one failure
		// makes later calls on this instance return false too.
		if(flagUpdate){
			versionAppDAO.updateVersionesApp();
		}
		return flagUpdate;
	}

}
