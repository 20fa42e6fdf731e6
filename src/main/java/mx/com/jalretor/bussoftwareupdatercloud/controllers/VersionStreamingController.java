/*
 * Syncs streaming versions on the bus with the cloud. For each bus-side version the DAO marks for
 * deletion, it launches a cleanup shell script on that version's folder and deletes the row. For
 * each cloud version the DAO lists, it checks that the target path stays under the Streamings
 * root, downloads the file, unzips it there and records it. Failures are collected in flagUpdate,
 * and only when nothing failed does it ask the DAO to update all streaming versions.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.IVersionStreamingDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.VersionStreamingDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionStreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionStreamingCloud;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Download;
import mx.com.jalretor.bussoftwareupdatercloud.functions.Unzipper;

public class VersionStreamingController {
    /**
     * Both public methods work through this one DAO instance.
     */
    IVersionStreamingDAO versionStreamingDAO = new VersionStreamingDAO();
    /**
     * Result of the most recent download; it is read only right after it is set inside the loop.
     */
    boolean flag = false;
    /**
     * Starts true and is only ever set to false. A failed item in this call, or in an earlier call
     * on the same controller, keeps it false and blocks the final update.
     */
    boolean flagUpdate = true;
    
    public void deleteVersionesStreaming(){
        List<VersionStreamingBus> versionesStreamingToDelete = versionStreamingDAO.getVersionesStreamingToDelete();
        for (VersionStreamingBus versionStreamingBus: versionesStreamingToDelete) {
            try{
                String versionStreamingFolder = versionStreamingBus.getRutaVersionStreaming();
                // The folder is passed as its own argument, not through a shell string, so a path
                // with spaces reaches the script as one argument.
                ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/EliminarProgramaAntiguo/EliminarProgramaAntiguo.sh", versionStreamingFolder);
                // start() returns once the script is launched, so the row is deleted next without
                // waiting for the script or reading its exit code. An IOException here skips the
                // row deletion for that item only.
                processBuilder.start();
                versionStreamingDAO.deleteOldVersionStreaming(versionStreamingBus);
            } catch (IOException ex){
                ex.printStackTrace();
            }
        }
    }
    
    public boolean addUpdateVersionesStreaming() {
        List<VersionStreamingCloud> versionesStreamingToDownload = versionStreamingDAO.getVersionesStreamingToDownload();
        for (VersionStreamingCloud versionStreamingCloud : versionesStreamingToDownload) {
            String versionStreamingFileSourcePath = versionStreamingCloud.getRutaVersionStreaming();
            String versionStreamingFileDestinationPath = "/home/autobus/Software/Streamings/" + versionStreamingCloud.getIdStreaming().getNombreCarpetaStreaming() + "/" + versionStreamingCloud.getNombreArchivoVersionStreaming();
            String versionStreamingFileName = versionStreamingCloud.getIdStreaming().getNombreStreaming();
            String streamingsFolder = "/home/autobus/Software/Streamings/";
            String versionStreamingFolder = streamingsFolder + versionStreamingCloud.getIdStreaming().getNombreCarpetaStreaming() + "/";
            // Example: a folder name of "../x" normalizes to /home/autobus/Software/x, which does
            // not start with the Streamings root. The item is then skipped and counted as a
            // failure.
            if (!isInsideFolder(streamingsFolder, versionStreamingFolder)
                    || !isInsideFolder(versionStreamingFolder, versionStreamingFileDestinationPath)) {
                flagUpdate = false;
                continue;
            }
            
            // The file is unzipped and recorded only when the download reports success.
            flag = Download.download(versionStreamingFileSourcePath, versionStreamingFileDestinationPath, versionStreamingFileName);
            if (flag) {
                //UNZIP NEW VERSION STREAMING
                Unzipper.unzip(versionStreamingFileDestinationPath, versionStreamingFolder);
                
                //CREAR ENLACE SIMBOLICO HOME EN CARPETA SISTEMA STREAMING AL LADO DEL ARCHIVO
                Runtime runtime = Runtime.getRuntime();
                try {
                   // Creates a symbolic link named home in the Streaming folder, pointing at
                   // /home/. The process is not waited on, and an IOException here does not mark
                   // the item as failed.
                   runtime.exec("ln -s /home/ /home/autobus/Software/Streamings/Streaming/home");
                } catch(IOException ex) {
                   ex.printStackTrace();
                }
                
                // A null result from the DAO is treated as a failed insert.
                if (versionStreamingDAO.addNewVersionStreaming(versionStreamingCloud) == null) {
                    flagUpdate = false;
                }
            } else {
                flagUpdate = false;
            }
        }
        // With an empty download list this still runs, as long as the flag is still true.
        if (flagUpdate) {
            versionStreamingDAO.updateVersionesStreaming();
        }
        // Called after the loop whatever the per-item outcomes, including when nothing was
        // downloaded.
        Download.closeWindow();
        return flagUpdate;
    }
    
    /**
     * Compares normalized absolute paths by name elements, so "/a/bc" is not inside "/a/b". A path
     * string the platform rejects yields false rather than an exception.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            Path base = Paths.get(folder).toAbsolutePath().normalize();
            Path target = Paths.get(path).toAbsolutePath().normalize();
            return target.startsWith(base);
        } catch (InvalidPathException ex) {
            return false;
        }
    }
}
