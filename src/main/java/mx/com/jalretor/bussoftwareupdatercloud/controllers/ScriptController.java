/*
 * Syncs script folders under /home/autobus/Software/Scripts with the DAO. deleteScripts removes
 * each listed script's DAO record and then its folder. addUpdateScripts makes the root and each
 * new script's folder, runs a helper shell script on each, registers each script through the DAO
 * and then calls updateScripts.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.ScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ScriptCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Deleter;

public class ScriptController {

	IScriptDAO scriptDAO = new ScriptDAO();
	boolean flag = false;
	boolean flag2 = false;
	boolean flagUpdate = true;

	public void deleteScripts() {
		List<ScriptBus> scriptsToDelete = scriptDAO.getScriptsToDelete();
		for (ScriptBus scriptBus : scriptsToDelete) {
			String scriptFolder = "/home/autobus/Software/Scripts/"+scriptBus.getNombreCarpetaScript();
			scriptDAO.deleteOldScript(scriptBus);
				File folder = new File(scriptFolder);
				Deleter.deleteFolder(folder);
		}
	}

	public void addUpdateScripts() {
		String scriptsFolderRoute = "/home/autobus/Software/Scripts";
		File folder = new File(scriptsFolderRoute);
		folder.mkdir();
		// The helper script run here sits inside this same Scripts root, under its own folder.
		ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",scriptsFolderRoute);
		try {
			processBuilder.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		List<ScriptCloud> scriptsToDownload = scriptDAO.getScriptsToDownload();
		for (ScriptCloud scriptCloud : scriptsToDownload) {
			String scriptFolder = "/home/autobus/Software/Scripts/"+scriptCloud.getNombreCarpetaScript();
			File folder2 = new File(scriptFolder);
			folder2.mkdir();
			// Started without waiting. If starting fails, the trace is printed and the script is
			// still registered through the DAO.
			ProcessBuilder processBuilder2 = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",scriptFolder);
			try {
				processBuilder2.start();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			scriptDAO.addNewScript(scriptCloud);
		}
		// Runs once after the loop, even when the list is empty.
		scriptDAO.updateScripts();
	}

}
