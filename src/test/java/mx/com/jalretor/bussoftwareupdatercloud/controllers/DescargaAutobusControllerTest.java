/*
 * Checks that recording a download problem writes one DescargaAutobus row in the cloud for bus 10,
 * with state 5 and a time between the test's start and end.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import static mx.com.jalretor.bussoftwareupdatercloud.Datos.columna;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Test;

import mx.com.jalretor.bussoftwareupdatercloud.Datos;

public class DescargaAutobusControllerTest {

    /** Run in a child JVM: the record ends the program. */
    public static class Registrar {
        public static void main(String[] args) {
            new DescargaAutobusController().uploadDescargasAutobus(args[0]);
        }
    }

    @Test
    public void registraElProblemaDelAutobusConLaHora() throws Exception {
        Datos.limpiar();
        // Nanoseconds are dropped so that a time stored in whole seconds is not judged earlier
        // than antes.
        LocalDateTime antes = LocalDateTime.now().withNano(0);

        Datos.lanzar(Registrar.class, "problema");

        LocalDateTime despues = LocalDateTime.now();
        assertEquals(List.of("10 5"), columna("nube", "SELECT CONCAT(idAutobus, ' ', idEstadoDescargaAutobus) FROM DescargaAutobus"));
        // The text value has a space between date and time; replacing it with T lets
        // LocalDateTime.parse read it.
        LocalDateTime fecha = LocalDateTime.parse(columna("nube", "SELECT fechaDescargaAutobus FROM DescargaAutobus").get(0).replace(' ', 'T'));
        assertFalse(fecha.isBefore(antes) || fecha.isAfter(despues));
    }
}
