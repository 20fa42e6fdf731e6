/*
 * Keeps the folders under /home/autobus/Software/ProgramasEscritorio in step with the DAO.
 * deleteProgramasEscritorio drops each listed program's DAO record and then its folder.
 * addUpdateProgramasEscritorio makes the root and each new program's folder, runs a helper shell
 * script on every folder it makes, registers each program through the DAO and then calls
 * updateProgramasEscritorio once.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IProgramaEscritorioDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.ProgramaEscritorioDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ProgramaEscritorioCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Deleter;

public class ProgramaEscritorioController {

	IProgramaEscritorioDAO programaEscritorioDAO = new ProgramaEscritorioDAO();
	boolean flag = false;
	boolean flag2 = false;
	boolean flagUpdate = true;

	public void deleteProgramasEscritorio() {
		List<ProgramaEscritorioBus> programasEscritorioToDelete = programaEscritorioDAO.getProgramasEscritorioToDelete();
		for (ProgramaEscritorioBus programaEscritorioBus : programasEscritorioToDelete) {
			// Example: a folder name of Foo gives /home/autobus/Software/ProgramasEscritorio/Foo.
			String programaEscritorioFolder = "/home/autobus/Software/ProgramasEscritorio/"+programaEscritorioBus.getNombreCarpetaProgramaEscritorio();
			programaEscritorioDAO.deleteOldProgramaEscritorio(programaEscritorioBus);
				File folder = new File(programaEscritorioFolder);
				Deleter.deleteFolder(folder);
		}
	}

	public void addUpdateProgramasEscritorio() {
		String programasEscritorioFolderRoute = "/home/autobus/Software/ProgramasEscritorio";
		File folder = new File(programasEscritorioFolderRoute);
		// mkdir only creates the last path level, so /home/autobus/Software must already exist. If
		// the folder already exists it returns false, which is ignored.
		folder.mkdir();
		ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",programasEscritorioFolderRoute);
		try {
			// start does not wait for the script, so the DAO query below may run while the script
			// is still working on the folder.
			processBuilder.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		List<ProgramaEscritorioCloud> programasEscritorioToDownload = programaEscritorioDAO.getProgramasEscritorioToDownload();
		for (ProgramaEscritorioCloud programaEscritorioCloud : programasEscritorioToDownload) {
			String programaEscritorioFolder = "/home/autobus/Software/ProgramasEscritorio/"+programaEscritorioCloud.getNombreCarpetaProgramaEscritorio();
			File folder2 = new File(programaEscritorioFolder);
			folder2.mkdir();
			ProcessBuilder processBuilder2 = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",programaEscritorioFolder);
			try {
				processBuilder2.start();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			programaEscritorioDAO.addNewProgramaEscritorio(programaEscritorioCloud);
		}
		// Called once after the loop, including when nothing was downloaded.
		programaEscritorioDAO.updateProgramasEscritorio();
	}
}
