/*
 * Downloads one file over HTTP into a local path, shows progress on a download window, and returns
 * whether the transfer finished. The download method runs a worker on a new thread and joins it,
 * so the call blocks until the worker ends and then reads the result the worker stored in a static
 * field. The worker reads the remote size first and resumes with a byte range when a shorter local
 * copy exists. It copies the body in 1024-byte chunks, then runs a permission script on the file
 * and adds its name to the window's list.
 */
package mx.com.jalretor.bussoftwareupdatercloud.functions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.SwingUtilities;

import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class Download {

    static DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    static Runnable runnable;
    static Thread thread;
    /**
     * Holds the result of the latest download; the worker writes it and download reads it after
     * the join. Being static, it is shared by every call.
     */
    static boolean flag = false;

    /**
     * The first 10 characters of resourcePath are dropped and the rest is appended to the server
     * base, taken from the download.server system property or its default.
     */
    public static boolean download(String resourcePath, String destinationPath, String fileName) {
        runnable = new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty("download.server", "http://203.0.113.11") + resourcePath.substring(10);
                long fileLength;

                File file = new File(destinationPath);
                fileLength = file.length();

                System.out.println("Descargando de: " + path);
                System.out.println("Localmente en: " + destinationPath);
                
                try {
                    URL url = new URL(path);

                    HttpURLConnection connectionTemp = (HttpURLConnection) url.openConnection();
                    // This first connection only reads Content-Length, which is -1 when the server
                    // reports none.
                    long filesize = connectionTemp.getContentLengthLong();
                    connectionTemp.disconnect();

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Example: with 400 bytes on disk and a remote size of 1000, the request asks
                    // for bytes=400-1000; a local copy as long as the remote or longer sends no
                    // range.
                    if (file.exists()) {
                        System.out.println("Rangebytes=" + fileLength + "-" + filesize);
                        if (fileLength < filesize) {
                            connection.setRequestProperty("Range", "bytes=" + fileLength + "-" + filesize);
                        }
                    }

                    SwingUtilities.invokeLater(() -> downloadWindow.getLblDescargando().setText("Descargando " + fileName));

                    double totalDataRead = 0;

                    FileOutputStream fos;
                    int bytesRead;

                    try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream())) {
                        // When the local length equals the reported size, nothing is written, yet
                        // the script still runs and the call returns true.
                        if (fileLength != filesize) {
                            if (file.exists()) {

                                // The worker appends only on a 206 Partial Content reply; any
                                // other reply carries the whole body, so the file is rewritten
                                // from its start.
                                if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                                    fos = new FileOutputStream(file, true);
                                    // Counting the bytes already on disk keeps the bar right: with
                                    // 400 of 1000 held, 100 more bytes give 500 / 1000 * 100 =
                                    // 50%.
                                    totalDataRead = fileLength;
                                } else {
                                    fos = new FileOutputStream(file);
                                }
                            } else {
                                fos = new FileOutputStream(file);
                            }
                            try (BufferedOutputStream bout = new BufferedOutputStream(fos, 1024)) {
                                byte[] data = new byte[1024];

                                while ((bytesRead = in.read(data, 0, 1024)) >= 0) {
                                    totalDataRead += bytesRead;
                                    int percent = (int) (totalDataRead / filesize * 100);

                                    // Swing components are changed only on the event thread, so
                                    // each chunk queues its update.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadWindow.getPrbBarraDescarga().setValue(percent);
                                            downloadWindow.getLblPorcentaje().setVisible(true);
                                            downloadWindow.getLblPorcentaje().setText(percent + "%");
                                        }
                                    });
                                    bout.write(data, 0, bytesRead);
                                }

                                if (bout != null) {
                                    bout.flush();
                                    bout.close();
                                }

                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }

                                if (in != null) {
                                    in.close();
                                }
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                        }
                    }

                    //Permisos para el archivo descargado
                    ProcessBuilder processBuilder = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoArchivoDescargado/DarPermisoArchivoDescargado.sh",
                            destinationPath);
                    // start does not wait for the script, so success can be reported before the
                    // permissions are applied.
                    processBuilder.start();

                    SwingUtilities.invokeLater(() -> downloadWindow.getDownloadListModel().addElement(fileName));
                    flag = true;
                    System.out.println("---- Descarga del archivo: " + fileName + " finalizada ----");

                } catch (Exception e) {
                    flag = false;
                    System.out.println("---- Descarga del archivo: " + fileName + " falló ----");
                    e.printStackTrace();
                }
            }
        };

        // The join makes the worker a blocking call and lets this thread see the value the worker
        // left in flag.
        thread = new Thread(runnable);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }

    public static void closeWindow() {
        downloadWindow.dispose();
    }
}
