/*
 * Runs the app catalog sync and then the version sync, as sincronizar does. The data is cloud app
 * 1, named Player with folder Player, served by the download server from ConServidor. The tests
 * check that downloads follow the bus brand, that an existing bus row is updated while keeping its
 * own path, and that a failed save makes the sync return false.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import static mx.com.jalretor.bussoftwareupdatercloud.Datos.SOFTWARE;
import static mx.com.jalretor.bussoftwareupdatercloud.Datos.columna;
import static mx.com.jalretor.bussoftwareupdatercloud.Datos.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import mx.com.jalretor.bussoftwareupdatercloud.ConServidor;
import mx.com.jalretor.bussoftwareupdatercloud.Datos;

public class VersionAppControllerTest extends ConServidor {

    /**
     * JUnit runs the superclass's preparar first, so this row is added after the databases are
     * reset.
     */
    @Before
    public void sembrar() throws Exception {
        ejecutar("nube", "INSERT INTO App VALUES (?, ?, ?)", 1, "Player", "Player");
    }

    private static boolean sincronizar() {
        AppController appController = new AppController();
        VersionAppController controller = new VersionAppController();
        // Apps are synced before versions so the bus has the App row the versions refer to.
        appController.deleteApps();
        appController.addUpdateApps();
        controller.deleteVersionesApp();
        return controller.addUpdateVersionesApp();
    }

    @Test
    public void descargaSoloLasVersionesDeLaMarcaDelAutobus() throws Exception {
        Files.writeString(servidos.getRoot().toPath().resolve("player.apk"), "apk");
        Files.writeString(servidos.getRoot().toPath().resolve("otra.apk"), "otra");
        Datos.versionNube("App", 1, 1, "player.apk", 1);
        // Version 2 targets brand 2, which bus 10 does not belong to, so otra.apk must not be
        // downloaded.
        Datos.versionNube("App", 2, 1, "otra.apk", 2);

        assertTrue(sincronizar());

        Path carpeta = Paths.get(SOFTWARE, "Apps", "Player");
        assertEquals("apk", Files.readString(carpeta.resolve("player.apk")));
        assertFalse(Files.exists(carpeta.resolve("otra.apk")));
        assertEquals(List.of("1 " + carpeta), columna("autobus",
                "SELECT CONCAT(idVersionApp, ' ', rutaVersionApp) FROM VersionApp"));
    }

    @Test
    public void actualizaLaVersionGuardadaConservandoSuRuta() throws Exception {
        // No file is written to servidos here, so the server would answer 404 for player.apk.
        Datos.versionNube("App", 1, 1, "player.apk", 1);
        ejecutar("autobus", "INSERT INTO App VALUES (?, ?, ?)", 1, "Player", "Player");
        ejecutar("autobus", "INSERT INTO VersionApp VALUES (?, ?, ?, ?, ?, ?, CURDATE())",
                1, 1, "1.0", "vieja", "player.apk", "/home/autobus/Software/Apps/Propia");

        assertTrue(sincronizar());

        assertEquals(List.of("nota /home/autobus/Software/Apps/Propia"), columna("autobus",
                "SELECT CONCAT(notaVersionApp, ' ', rutaVersionApp) FROM VersionApp"));
    }

    @Test
    public void informaElProblemaSiElAutobusNoGuardaLaVersion() throws Exception {
        Files.writeString(servidos.getRoot().toPath().resolve("player.apk"), "apk");
        Datos.versionNube("App", 1, 1, "player.apk", 1);
        // Narrowing the column to two characters keeps the three-character version 1.0 from being
        // saved. The finally block restores it for later tests.
        ejecutar("autobus", "ALTER TABLE VersionApp MODIFY versionApp VARCHAR(2)");
        try {
            assertFalse(sincronizar());
        } finally {
            ejecutar("autobus", "ALTER TABLE VersionApp MODIFY versionApp VARCHAR(50)");
        }
        assertEquals(List.of(), columna("autobus", "SELECT idVersionApp FROM VersionApp"));
    }
}
