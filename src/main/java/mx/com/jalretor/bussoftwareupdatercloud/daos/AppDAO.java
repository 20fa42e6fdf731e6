/*
 * Compares the app tables of the bus database (through manager) and the cloud database (through
 * manager2), then fetches, inserts, deletes and overwrites bus rows to match. The constructor runs
 * compareApps, which fills the id lists that getAppsToDownload and getAppsToDelete read, so those
 * calls see the snapshot taken at construction. Each write runs in its own transaction on the bus
 * manager and is rolled back through JPAConnection on PersistenceException. The shared download
 * window label is updated as each phase starts.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.AppCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class AppDAO implements IAppDAO {

    /**
     * Shared window whose label shows the current phase.
     */
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    /**
     * As the queries below use them, manager serves the bus-side AppBus entities and manager2 the
     * cloud-side AppCloud ones.
     */
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    List<AppBus> appsBusList = new ArrayList<>();
    List<AppCloud> appsCloudList  = new ArrayList<>();
    /**
     * Each side keeps two id copies because removeAll changes its receiver: one copy is reduced
     * while the other stays whole, to subtract from the opposite side.
     */
    List<Integer> appsBusIdListTemp = new ArrayList<>();
    List<Integer> appsCloudIdListTemp = new ArrayList<>();
    List<Integer> appsBusIdListTemp2 = new ArrayList<>();
    List<Integer> appsCloudIdListTemp2 = new ArrayList<>();
    /**
     * After compareApps these alias the reduced lists: bus ids absent from the cloud, and cloud
     * ids absent from the bus.
     */
    List<Integer> appsBusIdList = new ArrayList<>();
    List<Integer> appsCloudIdList = new ArrayList<>();
    /**
     * The result lists are fields that are only appended to, so each getter call adds to the same
     * list it returned before.
     */
    List<AppCloud> appsCloudNeededList = new ArrayList<>();
    List<AppBus> appsBusToDeleteList  = new ArrayList<>();
    String jpql = "SELECT c FROM AppBus c";
    String jpql2 = "SELECT c FROM AppCloud c";

    public AppDAO() {
        // Runs the comparison at construction, so the id lists are filled before any getter is
        // called.
        compareApps();
    }

    @Override
    public void compareApps() {
        System.out.println("Comparando Apps");
        downloadWindow.getLblDescargando().setText("Comparando Apps...");
        TypedQuery<AppBus> query = manager.createQuery(jpql, AppBus.class);
        TypedQuery<AppCloud> query2 = manager2.createQuery(jpql2, AppCloud.class);
        // Replaces the lists with fresh results; updateApps later iterates appsCloudList from this
        // load and returns appsBusList from it.
        appsBusList = query.getResultList();
        appsCloudList = query2.getResultList();
        appsBusList.forEach((appBus) -> {
            appsBusIdListTemp.add(appBus.getIdApp());
            appsBusIdListTemp2.add(appBus.getIdApp());
        });
        appsCloudList.forEach((appCloud) -> {
            appsCloudIdListTemp.add(appCloud.getIdApp());
            appsCloudIdListTemp2.add(appCloud.getIdApp());
        });
        // Example: with bus ids [1,2,3] and cloud ids [2,3,4], this leaves [1] to delete and the
        // next line leaves [4] to download. Ids 2 and 3, present on both sides, appear in neither
        // list.
        appsBusIdListTemp.removeAll(appsCloudIdListTemp);
        appsCloudIdListTemp2.removeAll(appsBusIdListTemp2);
        appsBusIdList = appsBusIdListTemp;
        appsCloudIdList = appsCloudIdListTemp2;
    }

    @Override
    public List<AppCloud> getAppsToDownload() {
        // With no missing ids nothing is queried and the list is returned as it stands.
        if(appsCloudIdList.isEmpty()){
            System.out.println("------ Todas las Apps están actualizados -------");
        }else{
            downloadWindow.getLblDescargando().setText("Insertando Apps...");
            for (Integer appCloudId : appsCloudIdList) {
                TypedQuery<AppCloud> namedQuery = manager2.createNamedQuery("AppCloud.findByIdApp", AppCloud.class);
                namedQuery.setParameter("idApp", appCloudId);
                // getSingleResult throws if the named query finds no row or several, and nothing
                // here catches that.
                appsCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return appsCloudNeededList;
    }
    
    @Override
    public List<AppBus> getAppsToDelete() {
        if(appsBusIdList.isEmpty()){
            System.out.println("------ No hay sobrantes en Apps del autobus -------");
        }else{
            downloadWindow.getLblDescargando().setText("Eliminando Apps...");
            for (Integer appBusId : appsBusIdList) {
                TypedQuery<AppBus> namedQuery = manager.createNamedQuery("AppBus.findByIdApp", AppBus.class);
                namedQuery.setParameter("idApp", appBusId);
                appsBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return appsBusToDeleteList;
    }

    @Override
    public AppBus addNewApp(AppCloud appCloud) {
        // The entity is returned whether or not the commit succeeded, so the result is never null.
        AppBus appBus = new AppBus();
        try{
            appBus.setIdApp(appCloud.getIdApp());
            appBus.setNombreApp(appCloud.getNombreApp());
            appBus.setNombreCarpetaApp(appCloud.getNombreCarpetaApp());
            manager.getTransaction().begin();
            manager.persist(appBus);
            manager.getTransaction().commit(); 
        } catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando una nueva App en el autobús");
            ex.printStackTrace();
        }
        return appBus;
    }

    @Override
    public String deleteOldApp(AppBus appBus) {
        String nombre = null;
        try{
            // The name is read before removal and is returned even if the commit fails and is
            // rolled back.
            nombre = appBus.getNombreApp();
            manager.getTransaction().begin();
            manager.remove(appBus);
            manager.getTransaction().commit(); 
        } catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando una App sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<AppBus> updateApps() {
        if(appsCloudList.isEmpty()){
            System.out.println("------ No hay Apps en la nube -------");
        }else{
            downloadWindow.getLblDescargando().setText("Actualizando Apps...");
            // Merges every cloud app into the bus table by id, each in its own transaction, so one
            // failure does not undo the others.
            for (AppCloud appCloud : appsCloudList) {
                try{
                    AppBus appBus = new AppBus();
                    appBus.setIdApp(appCloud.getIdApp());
                    appBus.setNombreApp(appCloud.getNombreApp());
                    appBus.setNombreCarpetaApp(appCloud.getNombreCarpetaApp());
                    manager.getTransaction().begin();
                    manager.merge(appBus);
                    manager.getTransaction().commit();
                } catch (PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando una App en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the list loaded by compareApps, not the merged rows.
        return appsBusList;
    }
    
}
