/*
 * Syncs the app folders under /home/autobus/Software/Apps with the DAO's lists. deleteApps removes
 * each listed app's DAO record and then its folder. addUpdateApps creates the root and each new
 * app's folder, runs a helper shell script on each folder, registers each app through the DAO and
 * finishes with updateApps.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.AppDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.IAppDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.AppCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Deleter;

public class AppController {

	IAppDAO appDAO = new AppDAO();
	boolean flag = false;
	boolean flag2 = false;
	boolean flagUpdate = true;

	public void deleteApps() {
		List<AppBus> appsToDelete = appDAO.getAppsToDelete();
		for (AppBus appBus : appsToDelete) {
			String appFolder = "/home/autobus/Software/Apps/"+appBus.getNombreCarpetaApp();
			appDAO.deleteOldApp(appBus);
				File folder = new File(appFolder);
				Deleter.deleteFolder(folder);

		}
	}

	public void addUpdateApps() {
		String appsFolderRoute = "/home/autobus/Software/Apps";
		File folder = new File(appsFolderRoute);
		// mkdir creates only the last path level and just returns false if the folder already
		// exists; that result is ignored here.
		folder.mkdir();
		ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",appsFolderRoute);
		try {
			// start launches the script without waiting for it, so the loop and DAO calls continue
			// while it may still be running.
			processBuilder.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		List<AppCloud> appsToDownload = appDAO.getAppsToDownload();
		for (AppCloud appCloud : appsToDownload) {
			String appFolderRoute = "/home/autobus/Software/Apps/"+appCloud.getNombreCarpetaApp();
			File folder2 = new File(appFolderRoute);
			folder2.mkdir();
			ProcessBuilder processBuilder2 = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",appFolderRoute);
			try {
				processBuilder2.start();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			appDAO.addNewApp(appCloud);
		}
		appDAO.updateApps();
	}

}
