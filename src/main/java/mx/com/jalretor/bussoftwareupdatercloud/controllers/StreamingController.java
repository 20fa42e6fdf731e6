/*
 * Syncs streaming folders under /home/autobus/Software/Streamings with the DAO. deleteStreamings
 * removes each listed entry's DAO record and then its folder. addUpdateStreamings makes the root
 * and each new entry's folder, runs a helper shell script on each, registers each entry through
 * the DAO and then calls updateStreamings.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IStreamingDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.StreamingDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.StreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.StreamingCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Deleter;

public class StreamingController {

	IStreamingDAO streamingDAO = new StreamingDAO();
	boolean flag = false;
	boolean flag2 = false;
	boolean flagUpdate = true;

	public void deleteStreamings() {
		List<StreamingBus> streamingsToDelete = streamingDAO.getStreamingsToDelete();
		for (StreamingBus streamingBus : streamingsToDelete) {
			String streamingFolder = "/home/autobus/Software/Streamings/"+streamingBus.getNombreCarpetaStreaming();
			// The DAO record goes first. The folder is deleted right after, using the path built
			// from the bus entity above.
			streamingDAO.deleteOldStreaming(streamingBus);
				File folder = new File(streamingFolder);
				Deleter.deleteFolder(folder);
		}
	}

	public void addUpdateStreamings() {
		String streamingsFolderRoute = "/home/autobus/Software/Streamings";
		File folder = new File(streamingsFolderRoute);
		folder.mkdir();
		ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",streamingsFolderRoute);
		try {
			processBuilder.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		List<StreamingCloud> streamingsToDownload = streamingDAO.getStreamingsToDownload();
		for (StreamingCloud streamingCloud : streamingsToDownload) {
			String streamingFolder = "/home/autobus/Software/Streamings/"+streamingCloud.getNombreCarpetaStreaming();
			File folder2 = new File(streamingFolder);
			// mkdir's result is ignored, so an existing folder is reused and its contents are
			// kept.
			folder2.mkdir();
			ProcessBuilder processBuilder2 = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",streamingFolder);
			try {
				processBuilder2.start();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Registration happens whether or not the script could be started; an IOException only
			// prints its trace.
			streamingDAO.addNewStreaming(streamingCloud);
		}
		streamingDAO.updateStreamings();
	}

}
