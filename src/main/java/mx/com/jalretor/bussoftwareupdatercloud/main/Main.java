/*
 * Runs one full update pass and then ends the process. It sets a look and feel and shows the
 * download window only on request. It wires the cancel button to report a cancelled run, then
 * clears and reloads each table through its controller in a fixed order. The results of the four
 * version-table reloads decide whether the run is reported as success or problem, and the finally
 * block exits the JVM in every case.
 */
package mx.com.jalretor.bussoftwareupdatercloud.main;

import com.jtattoo.plaf.DecorationHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import mx.com.jalretor.bussoftwareupdatercloud.controllers.AppController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.DescargaAutobusController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.ProgramaEscritorioController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.ScriptController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.StreamingController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.TipoScriptController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.VersionAppController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.VersionProgramaEscritorioController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.VersionScriptController;
import mx.com.jalretor.bussoftwareupdatercloud.controllers.VersionStreamingController;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class Main {

    public static void main(String[] args) {
        List<Boolean> flags = new ArrayList<>();
        boolean pass = true;

        try {
            // If the look and feel fails to load, the error is only printed and the program
            // continues with the default look.
            UIManager.setLookAndFeel("com.jtattoo.plaf.graphite.GraphiteLookAndFeel");
            DecorationHelper.decorateWindows(false);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }

        DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();

        // The window stays hidden unless the first argument is exactly "Visible".
        if (args.length > 0 && args[0].equals("Visible")) {
            downloadWindow.setVisible(true);
        }

        // Each press creates its own controller and reports the status "cancelado".
        downloadWindow.getBtnCancelarDescarga().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                DescargaAutobusController descargaAutobusController = new DescargaAutobusController();
                descargaAutobusController.uploadDescargasAutobus("cancelado");
            }
        });

        try {
            //Objetos para actualizar las tablas
            ProgramaEscritorioController programaEscritorioController = new ProgramaEscritorioController();
            AppController appController = new AppController();
            TipoScriptController tipoScriptController = new TipoScriptController();
            ScriptController scriptController = new ScriptController();
            StreamingController streamingController = new StreamingController();

            VersionProgramaEscritorioController versionProgramaEscritorioController = new VersionProgramaEscritorioController();
            VersionAppController versionAppController = new VersionAppController();
            VersionScriptController versionScriptController = new VersionScriptController();
            VersionStreamingController versionStreamingController = new VersionStreamingController();

            DescargaAutobusController descargaAutobusController = new DescargaAutobusController();

            downloadWindow.getBtnCancelarDescarga().setEnabled(true);
            //Mandando a actualizar una a una cada una de las tablas
            programaEscritorioController.deleteProgramasEscritorio();
            programaEscritorioController.addUpdateProgramasEscritorio();
            appController.deleteApps();
            appController.addUpdateApps();
            tipoScriptController.deleteTiposScript();
            tipoScriptController.addUpdateTiposScript();
            scriptController.deleteScripts();
            scriptController.addUpdateScripts();
            streamingController.deleteStreamings();
            streamingController.addUpdateStreamings();

            // Only these four reload results are collected; the base-table reloads above are not
            // checked and cannot change the outcome.
            versionScriptController.deleteVersionesScript();
            flags.add(versionScriptController.addUpdateVersionesScript());
            versionProgramaEscritorioController.deleteVersionesProgramaEscritorio();
            flags.add(versionProgramaEscritorioController.addUpdateVersionesProgramaEscritorio());
            versionAppController.deleteVersionesApp();
            flags.add(versionAppController.addUpdateVersionesApp());
            versionStreamingController.deleteVersionesStreaming();
            flags.add(versionStreamingController.addUpdateVersionesStreaming());

            // Runs the execute-permission script on the given directory once all reloads are done;
            // start does not wait for it to finish.
            ProcessBuilder pb = new ProcessBuilder("/home/autobus/Software/Scripts/DarPermisoEjecucion/DarPermisoEjecucion.sh",
                    "/home/autobus/");
            pb.start();

            // Example: results true, false, true, true set pass to false, so the run is reported
            // as "problema".
            for (Boolean flag : flags) {
                if (flag == false) {
                    pass = false;
                }
            }

            if (pass) {
                descargaAutobusController.uploadDescargasAutobus("exito");
            } else {
                descargaAutobusController.uploadDescargasAutobus("problema");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The exit status is 0 after success, an IOException or any other exception, and
            // exiting also closes the window and stops the Swing thread.
            System.exit(0);
        }
    }
}
