/*
 * Checks Download.download against the local test server, which serves a fixed 5000-byte file,
 * with the target in four starting states: absent, a correct 1500-byte prefix, that prefix with a
 * restarted server, and a longer unrelated file. Each case must end with the target byte-for-byte
 * equal to the served content.
 */
package mx.com.jalretor.bussoftwareupdatercloud.functions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import mx.com.jalretor.bussoftwareupdatercloud.ConServidor;
import mx.com.jalretor.bussoftwareupdatercloud.Datos;

public class DownloadTest extends ConServidor {

    private byte[] contenido = new byte[5000];
    private Path destino;

    @Before
    public void servir() throws Exception {
        // Seed 7 makes the bytes the same on every run.
        new Random(7).nextBytes(contenido);
        Files.write(servidos.getRoot().toPath().resolve("video.mp4"), contenido);
        destino = servidos.getRoot().toPath().resolve("descargado.mp4");
    }

    @Test
    public void descargaElArchivoCompleto() throws Exception {
        assertTrue(Download.download("/srv/files/video.mp4", destino.toString(), "Video"));
        assertArrayEquals(contenido, Files.readAllBytes(destino));
    }

    @Test
    public void reanudaUnArchivoParcial() throws Exception {
        // The prefix matches the served bytes, so appending bytes 1500 to 4999 alone would already
        // give the whole file.
        Files.write(destino, Arrays.copyOf(contenido, 1500));
        assertTrue(Download.download("/srv/files/video.mp4", destino.toString(), "Video"));
        assertArrayEquals(contenido, Files.readAllBytes(destino));
    }

    @Test
    public void reescribeElArchivoParcialSiElServidorLoMandaCompleto() throws Exception {
        servidor.stop(0);
        // Swaps in a server built with 0 and false, the setup this test's name describes as
        // sending the whole file instead of the rest.
        servidor = Datos.servidor(servidos.getRoot().toPath(), 0, false);
        Files.write(destino, Arrays.copyOf(contenido, 1500));
        assertTrue(Download.download("/srv/files/video.mp4", destino.toString(), "Video"));
        assertArrayEquals(contenido, Files.readAllBytes(destino));
    }

    @Test
    public void reemplazaUnArchivoViejoMasLargo() throws Exception {
        // 6000 zero bytes, so the result must come out at exactly 5000 bytes with no old tail left
        // past the end.
        Files.write(destino, new byte[6000]);
        assertTrue(Download.download("/srv/files/video.mp4", destino.toString(), "Video"));
        assertArrayEquals(contenido, Files.readAllBytes(destino));
    }
}
