/*
 * Syncs the bus database's streaming table with the cloud one. The constructor loads every
 * streaming row from both sides and splits the ids into bus-only ones to delete and cloud-only
 * ones to download. The getters turn those ids into entities, single rows are then inserted or
 * removed in their own transactions, and updateStreamings merges every cloud row over the bus copy
 * so changed names and folder names reach the bus.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.StreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.StreamingCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class StreamingDAO implements IStreamingDAO {
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    /**
     * manager serves the Bus entities and manager2 the Cloud entities.
     */
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    List<StreamingBus> streamingsBusList = new ArrayList<>();
    List<StreamingCloud> streamingsCloudList = new ArrayList<>();
    /**
     * Two copies per side are needed because removeAll mutates its receiver; one is cut down, the
     * other stays whole to subtract from the opposite side.
     */
    List<Integer> streamingsBusIdListTemp = new ArrayList<>();
    List<Integer> streamingsCloudIdListTemp = new ArrayList<>();
    List<Integer> streamingsBusIdListTemp2 = new ArrayList<>();
    List<Integer> streamingsCloudIdListTemp2 = new ArrayList<>();
    List<Integer> streamingsBusIdList = new ArrayList<>();
    List<Integer> streamingsCloudIdList = new ArrayList<>();
    /**
     * The getters append here on each call and never clear.
     */
    List<StreamingCloud> streamingsCloudNeededList = new ArrayList<>();
    List<StreamingBus> streamingsBusToDeleteList = new ArrayList<>();
    String jpql = "SELECT c FROM StreamingBus c";
    String jpql2 = "SELECT c FROM StreamingCloud c";

    public StreamingDAO() {
        // Fills the id lists the getters read; field initializers have already set up the managers
        // and window.
        compareStreamings();
    }

    @Override
    public void compareStreamings() {
        System.out.println("Comparando Streamings");
        downloadWindow.getLblDescargando().setText("Comparando Streamings...");
        TypedQuery<StreamingBus> query = manager.createQuery(jpql, StreamingBus.class);
        TypedQuery<StreamingCloud> query2 = manager2.createQuery(jpql2, StreamingCloud.class);
        streamingsBusList = query.getResultList();
        streamingsCloudList = query2.getResultList();
        streamingsBusList.forEach(streamingBus -> {
            streamingsBusIdListTemp.add(streamingBus.getIdStreaming());
            streamingsBusIdListTemp2.add(streamingBus.getIdStreaming());
        });
        streamingsCloudList.forEach(streamingCloud -> {
            streamingsCloudIdListTemp.add(streamingCloud.getIdStreaming());
            streamingsCloudIdListTemp2.add(streamingCloud.getIdStreaming());
        });
        // Ids only on the bus are to delete; ids only in the cloud are to download
        streamingsBusIdListTemp.removeAll(streamingsCloudIdListTemp);
        // Example: bus ids [1, 3] and cloud ids [3, 8, 9] leave [1] to delete and [8, 9] to
        // download.
        streamingsCloudIdListTemp2.removeAll(streamingsBusIdListTemp2);
        streamingsBusIdList = streamingsBusIdListTemp;
        // The id fields now refer to the cut-down temp lists themselves.
        streamingsCloudIdList = streamingsCloudIdListTemp2;
    }

    @Override
    public List<StreamingCloud> getStreamingsToDownload() {
        if (streamingsCloudIdList.isEmpty()) {
            System.out.println("------ Todos los Streamings están actualizados -------");
        } else{
            downloadWindow.getLblDescargando().setText("Insertando Streamings...");
            for (Integer streamingCloudId : streamingsCloudIdList) {
                // getSingleResult throws if the id matches no row or several, and nothing here
                // catches it.
                TypedQuery<StreamingCloud> namedQuery = manager2.createNamedQuery("StreamingCloud.findByIdStreaming",
                        StreamingCloud.class);
                namedQuery.setParameter("idStreaming", streamingCloudId);
                streamingsCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return streamingsCloudNeededList;
    }

    @Override
    public List<StreamingBus> getStreamingsToDelete() {
        if (streamingsBusIdList.isEmpty()){
            System.out.println("------ No hay sobrantes en Streamings del autobus -------");
        } else{
            downloadWindow.getLblDescargando().setText("Eliminando Streamings...");
            for (Integer streamingBusId : streamingsBusIdList) {
                // Loaded through the bus manager so deleteOldStreaming can remove the same managed
                // instances.
                TypedQuery<StreamingBus> namedQuery = manager.createNamedQuery("StreamingBus.findByIdStreaming",
                        StreamingBus.class);
                namedQuery.setParameter("idStreaming", streamingBusId);
                streamingsBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return streamingsBusToDeleteList;
    }

    @Override
    public StreamingBus addNewStreaming(StreamingCloud streamingCloud) {
        StreamingBus streamingBus = new StreamingBus();
        try{
            // Id, name and folder name are copied, the id kept from the cloud so both sides share
            // keys.
            streamingBus.setIdStreaming(streamingCloud.getIdStreaming());
            streamingBus.setNombreStreaming(streamingCloud.getNombreStreaming());
            streamingBus.setNombreCarpetaStreaming(streamingCloud.getNombreCarpetaStreaming());
            manager.getTransaction().begin();
            manager.persist(streamingBus);
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            // Commit failures come as RollbackException, a PersistenceException, and are rolled
            // back here; the unsaved streaming is still returned.
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando un nuevo Streaming en el autobús");
            ex.printStackTrace();
        }
        return streamingBus;
    }

    @Override
    public String deleteOldStreaming(StreamingBus streamingBus) {
        String nombre = null;
        try{
            // Read before remove so the name survives for reporting, even if the removal is rolled
            // back.
            nombre = streamingBus.getNombreStreaming();
            manager.getTransaction().begin();
            manager.remove(streamingBus);
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando un Streaming sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<StreamingBus> updateStreamings() {
        // When the cloud has no streamings nothing is merged and the bus list comes back as
        // loaded.
        if (streamingsCloudList.isEmpty()){
            System.out.println("------ No hay Streamings en la nube -------");
        } else{
            downloadWindow.getLblDescargando().setText("Actualizando Streamings...");
            for (StreamingCloud streamingCloud : streamingsCloudList) {
                try{
                    // A detached object with the cloud id; merge inserts it or copies its fields
                    // onto the bus row with that id.
                    StreamingBus streamingBus = new StreamingBus();
                    streamingBus.setIdStreaming(streamingCloud.getIdStreaming());
                    streamingBus.setNombreStreaming(streamingCloud.getNombreStreaming());
                    streamingBus.setNombreCarpetaStreaming(streamingCloud.getNombreCarpetaStreaming());
                    // Each row commits on its own, so one failure does not undo the others.
                    manager.getTransaction().begin();
                    manager.merge(streamingBus);
                    manager.getTransaction().commit();
                }
                catch (PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando un Streaming en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the list loaded during comparison, not the instances merge produced.
        return streamingsBusList;
    }
}
