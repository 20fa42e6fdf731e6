/*
 * Records the outcome of an update run in the cloud database and then ends the program. It reads
 * the local bus row from the bus database, builds a cloud download record for that bus, picks its
 * status from the tipo string, stamps it with the current time and persists it through manager2.
 * The finally block calls System.exit, so once the try is entered the JVM stops whether or not the
 * insert commits.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AutobusLocalBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.AutobusCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.DescargaAutobusCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.EstadoDescargaAutobusCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class DescargaAutobusDAO implements IDescargaAutobusDAO {

    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    /**
     * This default instance is replaced by the query result in addNewDescargaAutobus.
     */
    AutobusLocalBus autobusLocalBus = new AutobusLocalBus();
    String jpql = "SELECT c FROM AutobusLocalBus c";
    
    public DescargaAutobusDAO() {

    }

    @Override
    public void addNewDescargaAutobus(String tipo) {
        downloadWindow.getLblDescargando().setText("Registrando Descarga del Autobús...");
        TypedQuery<AutobusLocalBus> query = manager.createQuery(jpql, AutobusLocalBus.class);
        // The query runs before the try and expects exactly one local bus row. If getSingleResult
        // throws, the exception propagates and System.exit is not reached.
        autobusLocalBus = query.getSingleResult();
        try{
            DescargaAutobusCloud descargaAutobusCloud = new DescargaAutobusCloud();
            descargaAutobusCloud.setIdDescargaAutobus(0);  
            // Only the bus id is carried over; the cloud reference is built from that id alone.
            AutobusCloud autobusCloud = new AutobusCloud(autobusLocalBus.getIdAutobus().getIdAutobus());
            descargaAutobusCloud.setIdAutobus(autobusCloud);
            EstadoDescargaAutobusCloud estadoDescargaAutobusCloud = null;
            // Maps "exito", "problema" and "cancelado" to status ids 4, 5 and 6, and any other
            // value leaves the status null. A null tipo throws NullPointerException, which the
            // catch does not handle, but the finally still exits.
            switch(tipo){
                case "exito":
                    estadoDescargaAutobusCloud = new EstadoDescargaAutobusCloud(4);
                        break;
                case "problema":
                    estadoDescargaAutobusCloud = new EstadoDescargaAutobusCloud(5);
                    break;
                case "cancelado":
                    estadoDescargaAutobusCloud = new EstadoDescargaAutobusCloud(6);
                    break;
            }
            descargaAutobusCloud.setIdEstadoDescargaAutobus(estadoDescargaAutobusCloud);
            descargaAutobusCloud.setFechaDescargaAutobus(new Date());
            manager2.getTransaction().begin();
            manager2.persist(descargaAutobusCloud);
            manager2.getTransaction().commit();
        } catch (PersistenceException ex){
            System.out.println("Ha ocurrido una excepcion sql actualizando una Descarga del autobús en la nube");
            ex.printStackTrace();
        }finally{
            // The exit status is 0 even when the insert failed.
            System.exit(0);
        }
    }
    
}
