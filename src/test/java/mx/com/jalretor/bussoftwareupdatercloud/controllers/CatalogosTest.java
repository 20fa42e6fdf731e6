/*
 * Each test runs one catalog controller's delete step and then its add-or-update step on the setup
 * built by sincroniza. The bus starts with rows 1 and 2 and the cloud with 2 and 3. For tables
 * with folders, Carpeta1 gets a file and a symbolic link into a temporary folder. Afterwards the
 * bus rows must equal the cloud's, and the folder checks must pass.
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mx.com.jalretor.bussoftwareupdatercloud.Datos;

/**
 * The sync of programs, apps, script types, scripts and streamings: the bus keeps item 2 (renamed
 * in the cloud), loses item 1 with all its folder holds (a link is removed, not followed) and gets
 * item 3, with their folders.
 */
public class CatalogosTest {

    /**
     * This is the target of the symbolic link; the file ajeno inside it shows the link was not
     * followed when Carpeta1 was deleted.
     */
    @Rule
    public TemporaryFolder enlazada = new TemporaryFolder();

    @Before
    public void limpiar() throws Exception {
        Datos.limpiar();
    }

    /**
     * Column layouts differ. TipoScript takes id and name. Script has a script type between id and
     * name, always 3 here. The other tables take id, name and folder Carpeta<id>.
     */
    private static void insertar(String baseDatos, String tabla, int id, String nombre) throws Exception {
        if (tabla.equals("TipoScript")) {
            ejecutar(baseDatos, "INSERT INTO TipoScript VALUES (?, ?)", id, nombre);
        } else if (tabla.equals("Script")) {
            ejecutar(baseDatos, "INSERT INTO Script VALUES (?, ?, ?, ?)", id, 3, nombre, "Carpeta" + id);
        } else {
            ejecutar(baseDatos, "INSERT INTO " + tabla + " VALUES (?, ?, ?)", id, nombre, "Carpeta" + id);
        }
    }

    private void sincroniza(String tabla, String carpetas, Runnable controlador) throws Exception {
        insertar("autobus", tabla, 1, "Sobrante");
        insertar("autobus", tabla, 2, "Anterior");
        insertar("nube", tabla, 2, "Renombrado");
        insertar("nube", tabla, 3, "Nuevo");
        // A null carpetas means the table has no folders, as for TipoScript, and the folder checks
        // are skipped.
        Path raiz = carpetas == null ? null : Paths.get(SOFTWARE, carpetas);
        Path ajeno = enlazada.newFile("ajeno").toPath();
        if (raiz != null) {
            Files.writeString(Files.createDirectories(raiz.resolve("Carpeta1/bin")).resolve("inicio.sh"), "inicio");
            // Carpeta1/home links to the temporary folder, so a delete that followed links would
            // remove ajeno.
            Files.createSymbolicLink(raiz.resolve("Carpeta1/home"), enlazada.getRoot().toPath());
        }

        controlador.run();

        // TipoScript calls its name column tipoScript and the others use nombre<tabla>. ORDER BY 1
        // sorts the joined text, putting 2 before 3.
        String nombre = tabla.equals("TipoScript") ? "tipoScript" : "nombre" + tabla;
        assertEquals(List.of("2 Renombrado", "3 Nuevo"),
                columna("autobus", "SELECT CONCAT(id" + tabla + ", ' ', " + nombre + ") FROM " + tabla + " ORDER BY 1"));
        if (raiz != null) {
            assertFalse(Files.exists(raiz.resolve("Carpeta1")));
            assertTrue(Files.exists(ajeno));
            assertTrue(Files.isDirectory(raiz.resolve("Carpeta3")));
        }
    }

    @Test
    public void sincronizaProgramasEscritorio() throws Exception {
        sincroniza("ProgramaEscritorio", "ProgramasEscritorio", () -> {
            ProgramaEscritorioController controller = new ProgramaEscritorioController();
            controller.deleteProgramasEscritorio();
            controller.addUpdateProgramasEscritorio();
        });
    }

    @Test
    public void sincronizaApps() throws Exception {
        sincroniza("App", "Apps", () -> {
            AppController controller = new AppController();
            controller.deleteApps();
            controller.addUpdateApps();
        });
    }

    @Test
    public void sincronizaTiposScript() throws Exception {
        sincroniza("TipoScript", null, () -> {
            TipoScriptController controller = new TipoScriptController();
            controller.deleteTiposScript();
            controller.addUpdateTiposScript();
        });
    }

    @Test
    public void sincronizaScripts() throws Exception {
        // insertar gives every script type 3, so that type is added to both databases first.
        ejecutar("autobus", "INSERT INTO TipoScript VALUES (?, ?)", 3, "Shell");
        ejecutar("nube", "INSERT INTO TipoScript VALUES (?, ?)", 3, "Shell");
        sincroniza("Script", "Scripts", () -> {
            ScriptController controller = new ScriptController();
            controller.deleteScripts();
            controller.addUpdateScripts();
        });
    }

    @Test
    public void sincronizaStreamings() throws Exception {
        sincroniza("Streaming", "Streamings", () -> {
            StreamingController controller = new StreamingController();
            controller.deleteStreamings();
            controller.addUpdateStreamings();
        });
    }
}
