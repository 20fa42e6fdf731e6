/*
 * Checks the desktop program path end to end. A zip built by Datos.zip is served as visor.zip for
 * brand 1, and the program catalog and its versions are synced. The archive's bin/inicio.sh and
 * LEAME.txt must then appear unpacked under ProgramasEscritorio/Visor, with that folder stored as
 * the version's path on the bus.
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

public class VersionProgramaEscritorioControllerTest extends ConServidor {

    @Test
    public void descargaDescomprimeYGuardaLaVersion() throws Exception {
        ejecutar("nube", "INSERT INTO ProgramaEscritorio VALUES (?, ?, ?)", 1, "Visor", "Visor");
        Datos.zip(servidos.getRoot().toPath().resolve("visor.zip"));
        Datos.versionNube("ProgramaEscritorio", 1, 1, "visor.zip", 1);

        ProgramaEscritorioController programaEscritorioController = new ProgramaEscritorioController();
        VersionProgramaEscritorioController controller = new VersionProgramaEscritorioController();
        // The program catalog is synced first so the Visor program and its folder exist on the bus
        // before the version is handled.
        programaEscritorioController.deleteProgramasEscritorio();
        programaEscritorioController.addUpdateProgramasEscritorio();
        controller.deleteVersionesProgramaEscritorio();
        assertTrue(controller.addUpdateVersionesProgramaEscritorio());

        Path carpeta = Paths.get(SOFTWARE, "ProgramasEscritorio", "Visor");
        assertEquals("inicio", Files.readString(carpeta.resolve("bin/inicio.sh")));
        assertEquals("leame", Files.readString(carpeta.resolve("LEAME.txt")));
        // The stored path is the program folder, not the zip file.
        assertEquals(List.of("1 " + carpeta), columna("autobus",
                "SELECT CONCAT(idVersionProgramaEscritorio, ' ', rutaVersionProgramaEscritorio) FROM VersionProgramaEscritorio"));
    }
}
