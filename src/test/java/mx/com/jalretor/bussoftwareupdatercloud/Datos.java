/*
 * Provides the shared test setup. Every test starts from limpiar, which resets both MariaDB
 * databases over plain JDBC, empties the software folders and drops cached JPA entities. Helpers
 * then seed cloud versions (versionNube), build archives (zip), serve them over HTTP (servidor)
 * and check results with columna or esperar. servidor also publishes its address in
 * download.server, which lanzar hands on to a child JVM.
 */
package mx.com.jalretor.bussoftwareupdatercloud;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.persistence.EntityManager;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;

/**
 * Test data in the bus database (autobus) and the cloud database (nube), the folders under
 * /home/autobus/Software, a download server and child JVMs for the parts that end in System.exit.
 */
public class Datos {

    public static final String SOFTWARE = "/home/autobus/Software/";
    /**
     * These are the files in the Scripts folder that limpiar keeps; everything else there is
     * deleted.
     */
    private static final List<String> AYUDANTES = List.of("DarPermisoEjecucion", "DarPermisoArchivoDescargado",
            "EliminarProgramaAntiguo", "EjecutarScriptSQL");
    /**
     * Rows that refer to others come before what they refer to: each Version table precedes its
     * item table, TipoScript follows Script, and Marca is last.
     */
    private static final List<String> TABLAS = List.of("VersionProgramaEscritorio", "VersionApp", "VersionScript",
            "VersionStreaming", "ProgramaEscritorio", "App", "Script", "Streaming", "TipoScript", "Autobus", "Marca");

    /** Leaves this bus (id 10, brand 1) alone in both databases and no software on disk. */
    public static void limpiar() throws Exception {
        for (String tabla : TABLAS) {
            ejecutar("autobus", "DELETE FROM " + tabla);
            ejecutar("nube", "DELETE FROM " + tabla);
            // The brand join tables, such as VersionAppMarca, are cleared in the cloud database
            // only.
            if (tabla.startsWith("Version")) {
                ejecutar("nube", "DELETE FROM " + tabla + "Marca");
            }
        }
        ejecutar("autobus", "DELETE FROM AutobusLocal");
        ejecutar("nube", "DELETE FROM DescargaAutobus");
        // The bus side gets brand 1, bus 10 of brand 1, and one AutobusLocal row pointing at bus
        // 10. The cloud side gets brands 1 and 2, so tests can add versions for a brand the bus
        // lacks, and bus 10.
        ejecutar("autobus", "INSERT INTO Marca VALUES (?)", 1);
        ejecutar("autobus", "INSERT INTO Autobus VALUES (?, ?)", 10, 1);
        ejecutar("autobus", "INSERT INTO AutobusLocal VALUES (?, ?)", 1, 10);
        ejecutar("nube", "INSERT INTO Marca VALUES (?), (?)", 1, 2);
        ejecutar("nube", "INSERT INTO Autobus VALUES (?)", 10);
        for (String carpeta : List.of("ProgramasEscritorio", "Apps", "Streamings")) {
            borrar(Paths.get(SOFTWARE, carpeta));
        }
        // The Scripts folder itself must exist, because Files.list throws otherwise; only its
        // non-helper entries are removed.
        try (Stream<Path> scripts = Files.list(Paths.get(SOFTWARE, "Scripts"))) {
            for (Path script : (Iterable<Path>) scripts::iterator) {
                if (!AYUDANTES.contains(script.getFileName().toString())) {
                    borrar(script);
                }
            }
        }
        // The JPA connection may still be null in this JVM. When it exists, both managers are
        // cleared and the shared cache evicted, so entities loaded in an earlier test are read
        // again from the rows just reset.
        JPAConnection jpa = JPAConnection.jpaConnection;
        if (jpa != null) {
            for (EntityManager manager : List.of(jpa.getManager(), jpa.getManager2())) {
                manager.clear();
                manager.getEntityManagerFactory().getCache().evictAll();
            }
        }
    }

    private static void borrar(Path ruta) throws IOException {
        if (Files.exists(ruta)) {
            try (Stream<Path> rutas = Files.walk(ruta)) {
                // Reverse order lists children before their folder, so each folder is empty when
                // it is deleted. Files.walk does not follow links, so a link is removed and its
                // target kept.
                for (Path p : (Iterable<Path>) rutas.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }

    private static Connection conectar(String baseDatos) throws Exception {
        return DriverManager.getConnection("jdbc:mariadb://localhost:3306/" + baseDatos, "autobus", "autobus");
    }

    private static PreparedStatement preparar(Connection conexion, String sql, Object... valores) throws Exception {
        PreparedStatement sentencia = conexion.prepareStatement(sql);
        // JDBC parameters count from 1.
        for (int i = 0; i < valores.length; i++) {
            sentencia.setObject(i + 1, valores[i]);
        }
        return sentencia;
    }

    public static void ejecutar(String baseDatos, String sql, Object... valores) throws Exception {
        try (Connection conexion = conectar(baseDatos); PreparedStatement sentencia = preparar(conexion, sql, valores)) {
            sentencia.execute();
        }
    }

    /** The first column of every row, as text. */
    public static List<String> columna(String baseDatos, String sql, Object... valores) throws Exception {
        List<String> resultado = new ArrayList<>();
        try (Connection conexion = conectar(baseDatos); PreparedStatement sentencia = preparar(conexion, sql, valores)) {
            try (ResultSet filas = sentencia.executeQuery()) {
                while (filas.next()) {
                    resultado.add(filas.getString(1));
                }
            }
        }
        return resultado;
    }

    /** A cloud version of tipo (App, Script...) for the given brand, its file served as /archivo. */
    public static void versionNube(String tipo, int id, int idItem, String archivo, int marca) throws Exception {
        // Seven columns: id, item id, version 1.0, note, file name, a path built from the file
        // name, and today's date. The second insert ties the version to the brand.
        ejecutar("nube", "INSERT INTO Version" + tipo + " VALUES (?, ?, ?, ?, ?, ?, CURDATE())",
                id, idItem, "1.0", "nota", archivo, "/srv/files/" + archivo);
        ejecutar("nube", "INSERT INTO Version" + tipo + "Marca VALUES (?, ?)", id, marca);
    }

    /** A zip with a folder bin/ holding bin/inicio.sh, and LEAME.txt. */
    public static void zip(Path archivo) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archivo))) {
            zip.putNextEntry(new ZipEntry("bin/"));
            zip.putNextEntry(new ZipEntry("bin/inicio.sh"));
            zip.write("inicio".getBytes());
            zip.putNextEntry(new ZipEntry("LEAME.txt"));
            zip.write("leame".getBytes());
        }
    }

    /**
     * Serves the files of carpeta, honouring a Range header if rangos, after a pause of espera
     * milliseconds, and points download.server at it.
     */
    public static HttpServer servidor(Path carpeta, long espera, boolean rangos) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", (HttpExchange intercambio) -> {
            try {
                Thread.sleep(espera);
                // The request path without its leading slash names a file in carpeta; for example,
                // /visor.zip reads carpeta/visor.zip.
                Path archivo = carpeta.resolve(intercambio.getRequestURI().getPath().substring(1));
                if (!Files.isRegularFile(archivo)) {
                    intercambio.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] datos = Files.readAllBytes(archivo);
                String rango = rangos ? intercambio.getRequestHeaders().getFirst("Range") : null;
                // Only the start of the range is used. For a 10-byte file and Range bytes=4-,
                // desde is 4 and the reply is 206 with the last 6 bytes.
                int desde = rango == null ? 0 : Integer.parseInt(rango.replaceAll("bytes=(\\d+)-.*", "$1"));
                intercambio.sendResponseHeaders(rango == null ? 200 : 206, datos.length - desde);
                intercambio.getResponseBody().write(datos, desde, datos.length - desde);
            } catch (IOException | InterruptedException ex) {
                // The client closed the connection first
            } finally {
                intercambio.close();
            }
        });
        servidor.start();
        // The property is set in this JVM, so code under test running here reads it, and lanzar
        // passes it on to child JVMs.
        System.setProperty("download.server", "http://127.0.0.1:" + servidor.getAddress().getPort());
        return servidor;
    }

    /** Runs principal in a child JVM with this classpath and download server; returns once it ends. */
    public static void lanzar(Class<?> principal, String... argumentos) throws Exception {
        List<String> comando = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"),
                "-Ddownload.server=" + System.getProperty("download.server"), principal.getName()));
        comando.addAll(List.of(argumentos));
        Process proceso = new ProcessBuilder(comando).inheritIO().start();
        // waitFor returns false if the child is still running after three minutes, which fails the
        // test; the exit code is not checked.
        assertTrue(proceso.waitFor(3, TimeUnit.MINUTES));
    }

    /** Waits up to ten seconds for something that a helper script does in the background. */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        // This makes up to 100 checks 100 ms apart, then one last check that must hold.
        for (int i = 0; i < 100 && !condicion.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condicion.call());
    }
}
