package mx.com.jalretor.bussoftwareupdatercloud;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Clean databases and software folders, and a download server for the files of servidos. */
public abstract class ConServidor {

    @Rule
    public TemporaryFolder servidos = new TemporaryFolder();
    protected HttpServer servidor;

    @Before
    public void preparar() throws Exception {
        Datos.limpiar();
        servidor = Datos.servidor(servidos.getRoot().toPath(), 0, true);
    }

    @After
    public void detener() {
        servidor.stop(0);
    }
}
