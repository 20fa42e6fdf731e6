/*
 * Synchronizes streaming-version rows between two persistence contexts taken from the shared JPA
 * connection: manager serves the Bus entity classes and manager2 serves the Cloud entity classes.
 * The constructor runs compareVersionesStreaming at once. That method keeps only cloud versions
 * tagged with this bus's brand, then uses set difference to derive two ID lists: cloud IDs missing
 * on the bus and bus IDs missing from the cloud. getVersionesStreamingToDownload and
 * getVersionesStreamingToDelete turn those ID lists into entities. addNewVersionStreaming,
 * deleteOldVersionStreaming and updateVersionesStreaming write through manager, one transaction
 * per record, while progress text goes to the download window label.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AutobusLocalBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.StreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionStreamingBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.MarcaCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionStreamingCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

/**
 * All state lives in instance fields filled by the methods below and never cleared, so results
 * accumulate across calls on the same instance.
 */
public class VersionStreamingDAO implements IVersionStreamingDAO{
    
    /**
     * Window whose label receives the progress text set in the compare, delete and update steps.
     */
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    
    /**
     * Both entity managers come from this one connection object; its rollback helper is also used
     * in every catch block.
     */
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    /**
     * Used for every query and write on the Bus entity classes.
     */
    EntityManager manager = jpa.getManager();
    /**
     * Used only for reads of the Cloud entity classes, here the version list and the per-ID
     * lookups.
     */
    EntityManager manager2 = jpa.getManager2();
    
    /**
     * Placeholder; compareVersionesStreaming replaces it with the single AutobusLocal row, whose
     * brand filters the cloud versions.
     */
    AutobusLocalBus autobusLocalBus = new AutobusLocalBus();
    
    /**
     * Every bus-side version row, read during the comparison and returned unchanged by
     * updateVersionesStreaming.
     */
    List<VersionStreamingBus> versionesStreamingBusList = new ArrayList<>();
    /**
     * Cloud versions whose brand list includes this bus's brand; a version appears once per
     * matching brand entry.
     */
    List<VersionStreamingCloud> versionesStreamingCloudList = new ArrayList<>();

    /**
     * Each ID list exists twice because removeAll changes its receiver: one copy is reduced while
     * the other stays whole as the argument for the opposite difference.
     */
    List<Integer> versionesStreamingBusIdListTemp = new ArrayList<>();
    List<Integer> versionesStreamingCloudIdListTemp = new ArrayList<>();
    List<Integer> versionesStreamingBusIdListTemp2 = new ArrayList<>();
    List<Integer> versionesStreamingCloudIdListTemp2 = new ArrayList<>();

    /**
     * Bus IDs with no matching brand-filtered cloud ID, the candidates for deletion.
     */
    List<Integer> versionesStreamingBusIdList = new ArrayList<>();
    /**
     * Cloud IDs with no matching bus ID, the candidates for download.
     */
    List<Integer> versionesStreamingCloudIdList = new ArrayList<>();
    List<VersionStreamingCloud> versionesStreamingCloudNeededList = new ArrayList<>();
    List<VersionStreamingBus> versionesStreamingBusToDeleteList = new ArrayList<>();
    
    /**
     * Read with getSingleResult, so the AutobusLocal table must hold exactly one row; JPA throws
     * when it holds none or several.
     */
    String jpql = "SELECT c FROM AutobusLocalBus c";
    String jpql2 = "SELECT c FROM VersionStreamingBus c";
    String jpql3 = "SELECT c FROM VersionStreamingCloud c";
    
    /**
     * Running the comparison here fills both ID lists before any getter can be called.
     */
    public VersionStreamingDAO(){
        compareVersionesStreaming();
    }
    
    @Override
    public void compareVersionesStreaming() {
        
        System.out.println("Comparando Versiones Streaming");
        downloadWindow.getLblDescargando().setText("Comparando Versiones Streaming...");

        // query and query2 run on manager, while query3 runs on manager2 because it reads a Cloud
        // entity.
        TypedQuery<AutobusLocalBus> query = manager.createQuery(jpql, AutobusLocalBus.class);
        TypedQuery<VersionStreamingBus> query2 = manager.createQuery(jpql2, VersionStreamingBus.class);
        TypedQuery<VersionStreamingCloud> query3 = manager2.createQuery(jpql3, VersionStreamingCloud.class);
   
        autobusLocalBus  = query.getSingleResult();
        List<VersionStreamingCloud> versionesStreamingCloudListTemp = query3.getResultList();
        
        // The brand test unboxes the bus-side Integer against the cloud's primitive int. For
        // example, a version tagged with brands 3 and 5 is kept for a bus of brand 5 and skipped
        // for brand 7.
        for (VersionStreamingCloud versionStreamingCloud : versionesStreamingCloudListTemp) {
            for (MarcaCloud marcaCloud : versionStreamingCloud.getMarcaCloudList()) {
                if (marcaCloud.getIdMarca() == autobusLocalBus.getIdAutobus().getIdMarca().getIdMarca()) {
                    versionesStreamingCloudList.add(versionStreamingCloud);
                }
            }
        }
        
        versionesStreamingBusList = query2.getResultList();

        // Fills both copies of the bus ID list in the same order so each difference below starts
        // from the full set.
        versionesStreamingBusList.forEach( (VersionStreamingBus versionStreamingBus) -> {
            versionesStreamingBusIdListTemp.add(versionStreamingBus.getIdVersionStreaming());
            versionesStreamingBusIdListTemp2.add(versionStreamingBus.getIdVersionStreaming());
        });

        versionesStreamingCloudList.forEach( (VersionStreamingCloud versionStreamingCloud) -> {
            versionesStreamingCloudIdListTemp.add(versionStreamingCloud.getIdVersionStreaming());
            versionesStreamingCloudIdListTemp2.add(versionStreamingCloud.getIdVersionStreaming());
        });

        // removeAll drops every occurrence. With bus IDs [1,2,3] and cloud IDs [2,3,4], the bus
        // list becomes [1] and the cloud copy becomes [4].
        versionesStreamingBusIdListTemp.removeAll(versionesStreamingCloudIdListTemp);
        versionesStreamingCloudIdListTemp2.removeAll(versionesStreamingBusIdListTemp2);
        // These assign the reduced lists by reference, so the Temp fields and the result fields
        // are the same objects afterwards.
        versionesStreamingBusIdList = versionesStreamingBusIdListTemp;
        versionesStreamingCloudIdList = versionesStreamingCloudIdListTemp2;
    }

    @Override
    public List<VersionStreamingCloud> getVersionesStreamingToDownload() {
        if (versionesStreamingCloudIdList.isEmpty()) {
            System.out.println("------ Todas las Versiones Streaming están actualizados -------");
        } else {
            for (Integer versionStreamingCloudId : versionesStreamingCloudIdList) {
                // One named query runs per ID; getSingleResult throws if the row is gone from the
                // cloud by now.
                TypedQuery<VersionStreamingCloud> namedQuery = manager2.createNamedQuery(
                        "VersionStreamingCloud.findByIdVersionStreaming",
                        VersionStreamingCloud.class);
                namedQuery.setParameter("idVersionStreaming", versionStreamingCloudId);
                versionesStreamingCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return versionesStreamingCloudNeededList;
    }

    @Override
    public List<VersionStreamingBus> getVersionesStreamingToDelete() {
        if (versionesStreamingBusIdList.isEmpty()) {
            System.out.println("------ No hay sobrantes en Versiones Streaming del autobus -------");
        } else {
            downloadWindow.getLblDescargando().setText("Eliminando Versiones Streaming...");
            for (Integer versionStreamingBusId : versionesStreamingBusIdList) {
                TypedQuery<VersionStreamingBus> namedQuery = manager.createNamedQuery("VersionStreamingBus.findByIdVersionStreaming",
                        VersionStreamingBus.class);
                namedQuery.setParameter("idVersionStreaming", versionStreamingBusId);
                versionesStreamingBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return versionesStreamingBusToDeleteList;
    }

    @Override
    public VersionStreamingBus addNewVersionStreaming(VersionStreamingCloud versionStreamingCloud) {
        VersionStreamingBus versionStreamingBus = new VersionStreamingBus();
        try{
            versionStreamingBus.setIdVersionStreaming(versionStreamingCloud.getIdVersionStreaming());
            // The Streaming reference carries only the cloud streaming ID, so that row must
            // already exist on the bus for the foreign key to resolve.
            StreamingBus streamingBus = new StreamingBus(versionStreamingCloud.getIdStreaming().getIdStreaming());
            versionStreamingBus.setIdStreaming(streamingBus);
            versionStreamingBus.setVersionStreaming(versionStreamingCloud.getVersionStreaming());
            versionStreamingBus.setNotaVersionStreaming(versionStreamingCloud.getNotaVersionStreaming());
            versionStreamingBus.setNombreArchivoVersionStreaming(versionStreamingCloud.getNombreArchivoVersionStreaming());
            // The stored path is a fixed prefix plus the cloud streaming folder name; a folder
            // named Radio gives /home/autobus/Software/Streamings/Radio.
            versionStreamingBus.setRutaVersionStreaming("/home/autobus/Software/Streamings/"+versionStreamingCloud.getIdStreaming().getNombreCarpetaStreaming());
            versionStreamingBus.setFechaAltaVersionStreaming(versionStreamingCloud.getFechaAltaVersionStreaming());
            manager.getTransaction().begin();
            manager.persist(versionStreamingBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando una nueva VersionStreaming en el autobús");
            ex.printStackTrace();
            versionStreamingBus = null;
        }
        return versionStreamingBus;
    }

    @Override
    public String deleteOldVersionStreaming(VersionStreamingBus versionStreamingBus) {
        String nombre = null;
        try{
            nombre = versionStreamingBus.getVersionStreaming();
            manager.getTransaction().begin();
            // remove requires an entity managed by manager, which holds for the rows returned by
            // getVersionesStreamingToDelete.
            manager.remove(versionStreamingBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando una VersionStreaming sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<VersionStreamingBus> updateVersionesStreaming() {
        if (versionesStreamingCloudList.isEmpty()) {
            System.out.println("------ No hay Versiones Streaming en la nube -------");
        } else {
            downloadWindow.getLblDescargando().setText("Actualizando Versiones Streaming...");
            for (VersionStreamingCloud versionStreamingCloud : versionesStreamingCloudList) {
                try{
                    // Reads the current bus row only so its stored path can be carried over
                    // instead of rebuilt from the folder name.
                    VersionStreamingBus versionStreamingBusTemp = manager.find(VersionStreamingBus.class,
                            versionStreamingCloud.getIdVersionStreaming());
                    VersionStreamingBus versionStreamingBus = new VersionStreamingBus();
                    versionStreamingBus.setIdVersionStreaming(versionStreamingCloud.getIdVersionStreaming());
                    StreamingBus streamingBus = new StreamingBus(versionStreamingCloud.getIdStreaming().getIdStreaming());
                    versionStreamingBus.setIdStreaming(streamingBus);
                    versionStreamingBus.setVersionStreaming(versionStreamingCloud.getVersionStreaming());
                    versionStreamingBus.setNotaVersionStreaming(versionStreamingCloud.getNotaVersionStreaming());
                    versionStreamingBus.setNombreArchivoVersionStreaming(versionStreamingCloud.getNombreArchivoVersionStreaming());
                    versionStreamingBus.setRutaVersionStreaming(versionStreamingBusTemp.getRutaVersionStreaming());
                    versionStreamingBus.setFechaAltaVersionStreaming(versionStreamingCloud.getFechaAltaVersionStreaming());
                    manager.getTransaction().begin();
                    // merge updates the row that has this ID, or inserts one if none exists, and
                    // copies the state of the detached object built above.
                    manager.merge(versionStreamingBus);
                    manager.getTransaction().commit();
                }catch(PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando una VersionStreaming en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        return versionesStreamingBusList;
    }
}
