/*
 * Seeds the cloud database with one item and one version for each of the four kinds and serves a
 * file for each. It then launches the program and reads the download state recorded for bus 10.
 * The three tests differ only in setup: all files present, App.zip deleted, or a restarted server
 * with the Cancelar entry point. Each test expects exactly one state row with its own value.
 */
package mx.com.jalretor.bussoftwareupdatercloud.main;

import static mx.com.jalretor.bussoftwareupdatercloud.Datos.columna;
import static mx.com.jalretor.bussoftwareupdatercloud.Datos.ejecutar;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import mx.com.jalretor.bussoftwareupdatercloud.ConServidor;
import mx.com.jalretor.bussoftwareupdatercloud.Datos;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

/** Whole runs of the program in a child JVM, one item of each kind in the cloud. */
public class MainTest extends ConServidor {

    /** Starts the program with its window and clicks "Cancelar Descarga" once a download has begun. */
    public static class Cancelar {
        public static void main(String[] args) {
            // The watcher starts before Main.main so it is already polling when the window
            // appears. It waits until the static window exists and its label starts with
            // "Descargando ".
            new Thread(() -> {
                while (DownloadWindow.downloadWindow == null
                        || !DownloadWindow.downloadWindow.getLblDescargando().getText().startsWith("Descargando ")) {
                    Thread.onSpinWait();
                }
                // The click is queued on the Swing event thread rather than made from the watcher
                // thread.
                SwingUtilities.invokeLater(DownloadWindow.downloadWindow.getBtnCancelarDescarga()::doClick);
            }).start();
            Main.main(new String[] {"Visible"});
        }
    }

    @Before
    public void sembrar() throws Exception {
        Path carpeta = servidos.getRoot().toPath();
        ejecutar("nube", "INSERT INTO TipoScript VALUES (?, ?)", 3, "Shell");
        String[] tipos = {"ProgramaEscritorio", "App", "Script", "Streaming"};
        // Ids run from 1, so each kind's item and version share id i. Script rows also carry the
        // TipoScript id 3 inserted above.
        for (int i = 1; i <= tipos.length; i++) {
            String tipo = tipos[i - 1];
            if (tipo.equals("Script")) {
                ejecutar("nube", "INSERT INTO Script VALUES (?, ?, ?, ?)", i, 3, tipo, tipo);
            } else {
                ejecutar("nube", "INSERT INTO " + tipo + " VALUES (?, ?, ?)", i, tipo, tipo);
            }
            Datos.versionNube(tipo, i, i, tipo + ".zip", 1);
            Datos.zip(carpeta.resolve(tipo + ".zip"));
        }
        // Runs after the loop, so it overwrites the zip made for Script, which is then served as
        // plain shell text.
        Files.writeString(carpeta.resolve("Script.zip"), "#!/bin/sh\n");
    }

    private static List<String> estados() throws Exception {
        return columna("nube", "SELECT idEstadoDescargaAutobus FROM DescargaAutobus WHERE idAutobus = ?", 10);
    }

    @Test
    public void actualizaTodoYRegistraExito() throws Exception {
        Datos.lanzar(Main.class);

        assertEquals(List.of("4"), estados());
        // There is one version per kind across four kinds, so a total of 4 means every kind was
        // installed on the bus.
        assertEquals(List.of("4"), columna("autobus", "SELECT (SELECT COUNT(*) FROM VersionProgramaEscritorio)"
                + " + (SELECT COUNT(*) FROM VersionApp) + (SELECT COUNT(*) FROM VersionScript) + (SELECT COUNT(*) FROM VersionStreaming)"));
    }

    @Test
    public void registraProblemaSiFaltaUnArchivo() throws Exception {
        Files.delete(servidos.getRoot().toPath().resolve("App.zip"));

        Datos.lanzar(Main.class);

        assertEquals(List.of("5"), estados());
    }

    @Test
    public void cancelarDescargaRegistraCancelado() throws Exception {
        servidor.stop(0);
        // Replaces the default server with one built with 5000 and true before Cancelar is
        // launched.
        servidor = Datos.servidor(servidos.getRoot().toPath(), 5000, true);

        Datos.lanzar(Cancelar.class);

        assertEquals(List.of("6"), estados());
    }
}
