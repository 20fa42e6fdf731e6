/*
 * Runs the streaming catalog sync and the version sync end to end against the seeded cloud
 * database and the local test server, starting from a bus that already holds version 5 of the same
 * channel. The streaming controller runs first so channel 1 exists on the bus before its versions
 * sync. The test then checks that version 6 was unpacked, that its row replaced the old one, and
 * that the old folder's file goes away.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import static mx.com.jalretor.bussoftwareupdatercloud.Datos.SOFTWARE;
import static mx.com.jalretor.bussoftwareupdatercloud.Datos.columna;
import static mx.com.jalretor.bussoftwareupdatercloud.Datos.ejecutar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import mx.com.jalretor.bussoftwareupdatercloud.ConServidor;
import mx.com.jalretor.bussoftwareupdatercloud.Datos;

public class VersionStreamingControllerTest extends ConServidor {

    @Test
    public void eliminaLaVersionViejaYDescargaLaNueva() throws Exception {
        // Channel 1 is the owner id that both versions below refer to.
        ejecutar("nube", "INSERT INTO Streaming VALUES (?, ?, ?)", 1, "Canal", "Canal");
        Path vieja = Files.createDirectories(Paths.get(SOFTWARE, "Streamings", "Viejo"));
        Files.writeString(vieja.resolve("viejo.mp4"), "viejo");
        // Old version 5 is recorded on the bus with its folder as the path, so the sync has
        // something to replace.
        ejecutar("autobus", "INSERT INTO VersionStreaming VALUES (?, ?, ?, ?, ?, ?, CURDATE())",
                5, 1, "0.9", "nota", "viejo.zip", vieja.toString());
        Datos.zip(servidos.getRoot().toPath().resolve("canal.zip"));
        Datos.versionNube("Streaming", 6, 1, "canal.zip", 1);

        StreamingController streamingController = new StreamingController();
        VersionStreamingController controller = new VersionStreamingController();
        streamingController.deleteStreamings();
        streamingController.addUpdateStreamings();
        controller.deleteVersionesStreaming();
        assertTrue(controller.addUpdateVersionesStreaming());

        Path carpeta = Paths.get(SOFTWARE, "Streamings", "Canal");
        assertEquals("inicio", Files.readString(carpeta.resolve("bin/inicio.sh")));
        assertEquals(List.of("6 " + carpeta), columna("autobus",
                "SELECT CONCAT(idVersionStreaming, ' ', rutaVersionStreaming) FROM VersionStreaming"));
        // esperar takes a condition, so the old file's removal is polled rather than checked once.
        Datos.esperar(() -> !Files.exists(vieja.resolve("viejo.mp4")));
    }
}
