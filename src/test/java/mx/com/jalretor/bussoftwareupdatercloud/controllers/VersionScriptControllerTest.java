/*
 * Syncs script types, scripts and script versions in that order, then checks that both cloud
 * versions are stored under Scripts with their folders. It also checks their effects: the shell
 * script touches the marca file and the SQL file adds brand 7 to the bus database. Bus version 9,
 * absent from the cloud, must lose its file.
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

public class VersionScriptControllerTest extends ConServidor {

    @Test
    public void ejecutaLosScriptsNuevosYEliminaLosViejos() throws Exception {
        ejecutar("nube", "INSERT INTO TipoScript VALUES (?, ?), (?, ?)", 2, "SQL", 3, "Shell");
        // Script 1 has type 3 (Shell) and script 2 has type 2 (SQL).
        ejecutar("nube", "INSERT INTO Script VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                1, 3, "Limpieza", "Limpieza", 2, 2, "Datos", "Datos");
        Path marca = servidos.getRoot().toPath().resolve("ejecutado");
        // The script only creates marca, so the file's existence shows it ran.
        Files.writeString(servidos.getRoot().toPath().resolve("limpieza.sh"), "#!/bin/sh\ntouch " + marca + "\n");
        Files.writeString(servidos.getRoot().toPath().resolve("datos.sql"), "INSERT INTO Marca VALUES (7);\n");
        Datos.versionNube("Script", 1, 1, "limpieza.sh", 1);
        Datos.versionNube("Script", 2, 2, "datos.sql", 1);
        // Version 9 of script 1 exists only on the bus, in a folder Viejo that no cloud script
        // names.
        Path vieja = Files.createDirectories(Paths.get(SOFTWARE, "Scripts", "Viejo"));
        Files.writeString(vieja.resolve("viejo.sh"), "viejo");
        ejecutar("autobus", "INSERT INTO VersionScript VALUES (?, ?, ?, ?, ?, ?, CURDATE())",
                9, 1, "0.9", "nota", "viejo.sh", vieja.toString());

        TipoScriptController tipoScriptController = new TipoScriptController();
        ScriptController scriptController = new ScriptController();
        VersionScriptController controller = new VersionScriptController();
        tipoScriptController.deleteTiposScript();
        tipoScriptController.addUpdateTiposScript();
        scriptController.deleteScripts();
        scriptController.addUpdateScripts();
        controller.deleteVersionesScript();
        assertTrue(controller.addUpdateVersionesScript());

        assertEquals(List.of("1 " + SOFTWARE + "Scripts/Limpieza", "2 " + SOFTWARE + "Scripts/Datos"), columna("autobus",
                "SELECT CONCAT(idVersionScript, ' ', rutaVersionScript) FROM VersionScript ORDER BY 1"));
        // These effects come from background work, so each is polled through Datos.esperar instead
        // of being checked once.
        Datos.esperar(() -> Files.exists(marca));
        Datos.esperar(() -> columna("autobus", "SELECT idMarca FROM Marca WHERE idMarca = ?", 7).size() == 1);
        Datos.esperar(() -> !Files.exists(vieja.resolve("viejo.sh")));
    }
}
