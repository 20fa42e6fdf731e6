/*
 * Keeps the bus's script version rows in line with the cloud script versions that list the bus's
 * brand. The constructor performs the comparison: it reads the one local bus row, keeps the cloud
 * versions tagged with its brand id, and splits the ids into cloud-only ones and bus-only ones.
 * getVersionesScriptToDownload and getVersionesScriptToDelete load the entities for those ids. The
 * add, delete and update methods then write bus rows through the first entity manager, one
 * transaction per row. Every list is an instance field, so an instance carries the state of a
 * single comparison.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AutobusLocalBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.MarcaCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionScriptCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class VersionScriptDAO implements IVersionScriptDAO{
    
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    
    /**
     * manager serves the bus-side script tables and manager2 the cloud-side ones. Both are set in
     * field initialisers, which run before the constructor's call to compareVersionesScript.
     */
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    
    AutobusLocalBus autobusLocalBus = new AutobusLocalBus();
    
    /**
     * Bus rows read during the comparison; this list is also the return value of
     * updateVersionesScript.
     */
    List<VersionScriptBus> versionesScriptBusList = new ArrayList<>();
    List<VersionScriptCloud> versionesScriptCloudList = new ArrayList<>();
    List<MarcaCloud> marcasCloudList = new ArrayList<>();

    /**
     * There are two copies of each id list because removeAll mutates its receiver, and each
     * subtraction needs an unmodified copy of the other side.
     */
    List<Integer> versionesScriptBusIdListTemp = new ArrayList<>();
    List<Integer> versionesScriptCloudIdListTemp = new ArrayList<>();
    List<Integer> versionesScriptBusIdListTemp2 = new ArrayList<>();
    List<Integer> versionesScriptCloudIdListTemp2 = new ArrayList<>();

    List<Integer> versionesScriptBusIdList = new ArrayList<>();
    List<Integer> versionesScriptCloudIdList = new ArrayList<>();

    /**
     * The getters append here on every call, so repeated calls repeat entries.
     */
    List<VersionScriptCloud> versionesScriptCloudNeededList = new ArrayList<>();
    List<VersionScriptBus> versionesScriptBusToDeleteList = new ArrayList<>();
    
    String jpql = "SELECT c FROM AutobusLocalBus c";
    String jpql2 = "SELECT c FROM VersionScriptBus c";
    String jpql3 = "SELECT c FROM VersionScriptCloud c";
    
    /**
     * Construction does the comparison, so exceptions from its queries surface here.
     */
    public VersionScriptDAO(){
        compareVersionesScript();
    }
    
    @Override
    public void compareVersionesScript() {
        
        System.out.println("Comparando Versiones Script");
        downloadWindow.getLblDescargando().setText("Comparando Versiones Script...");

        TypedQuery<AutobusLocalBus> query = manager.createQuery(jpql, AutobusLocalBus.class);
        TypedQuery<VersionScriptBus> query2 = manager.createQuery(jpql2, VersionScriptBus.class);
        TypedQuery<VersionScriptCloud> query3 = manager2.createQuery(jpql3, VersionScriptCloud.class);
   
        // Exactly one AutobusLocalBus row must exist; otherwise getSingleResult throws.
        autobusLocalBus  = query.getSingleResult();
        List<VersionScriptCloud> versionesScriptCloudListTemp = query3.getResultList();
        
        // The brand test runs once per brand entry, so a brand id listed twice adds the version
        // twice.
        for (VersionScriptCloud versionScriptCloud : versionesScriptCloudListTemp) {
            for (MarcaCloud marcaCloud : versionScriptCloud.getMarcaCloudList()) {
                if (marcaCloud.getIdMarca() == autobusLocalBus.getIdAutobus().getIdMarca().getIdMarca()) {
                    versionesScriptCloudList.add(versionScriptCloud);
                }
            }
        }
        
        versionesScriptBusList = query2.getResultList();

        versionesScriptBusList.forEach( (VersionScriptBus versionScriptBus) -> {
            versionesScriptBusIdListTemp.add(versionScriptBus.getIdVersionScript());
            versionesScriptBusIdListTemp2.add(versionScriptBus.getIdVersionScript());
        });

        versionesScriptCloudList.forEach( (VersionScriptCloud versionScriptCloud) -> {
            versionesScriptCloudIdListTemp.add(versionScriptCloud.getIdVersionScript());
            versionesScriptCloudIdListTemp2.add(versionScriptCloud.getIdVersionScript());
        });

        // Example: local ids [5,6] against cloud ids [6,7] give [5] to delete and [7] to download.
        // Id 6 is on both sides and is refreshed by updateVersionesScript.
        versionesScriptBusIdListTemp.removeAll(versionesScriptCloudIdListTemp);
        versionesScriptCloudIdListTemp2.removeAll(versionesScriptBusIdListTemp2);
        versionesScriptBusIdList = versionesScriptBusIdListTemp;
        versionesScriptCloudIdList = versionesScriptCloudIdListTemp2;
    }

    @Override
    public List<VersionScriptCloud> getVersionesScriptToDownload() {
        // With no cloud-only ids no lookup runs, and the field list is returned unchanged.
        if (versionesScriptCloudIdList.isEmpty()) {
            System.out.println("------ Todas las Versiones Script están actualizados -------");
        } else {
            for (Integer versionScriptCloudId : versionesScriptCloudIdList) {
                // The lookups go through manager2 because these are cloud entities;
                // getSingleResult throws unless exactly one row matches.
                TypedQuery<VersionScriptCloud> namedQuery = manager2.createNamedQuery(
                        "VersionScriptCloud.findByIdVersionScript",
                        VersionScriptCloud.class);
                namedQuery.setParameter("idVersionScript", versionScriptCloudId);
                versionesScriptCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return versionesScriptCloudNeededList;
    }

    @Override
    public List<VersionScriptBus> getVersionesScriptToDelete() {
        if (versionesScriptBusIdList.isEmpty()) {
            System.out.println("------ No hay sobrantes en Versiones Script del autobus -------");
        } else {
            downloadWindow.getLblDescargando().setText("Eliminando Versiones Script...");
            for (Integer versionScriptBusId : versionesScriptBusIdList) {
                // Loaded through manager, so the removal in deleteOldVersionScript acts on
                // entities that manager already manages.
                TypedQuery<VersionScriptBus> namedQuery = manager.createNamedQuery("VersionScriptBus.findByIdVersionScript",
                        VersionScriptBus.class);
                namedQuery.setParameter("idVersionScript", versionScriptBusId);
                versionesScriptBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return versionesScriptBusToDeleteList;
    }

    @Override
    public VersionScriptBus addNewVersionScript(VersionScriptCloud versionScriptCloud) {
        VersionScriptBus versionScriptBus = new VersionScriptBus();
        try{
            versionScriptBus.setIdVersionScript(versionScriptCloud.getIdVersionScript());
            // The script is linked by id only, through a new ScriptBus that holds just that id.
            ScriptBus scriptBus = new ScriptBus(versionScriptCloud.getIdScript().getIdScript());
            versionScriptBus.setIdScript(scriptBus);
            versionScriptBus.setVersionScript(versionScriptCloud.getVersionScript());
            versionScriptBus.setNotaVersionScript(versionScriptCloud.getNotaVersionScript());
            versionScriptBus.setNombreArchivoVersionScript(versionScriptCloud.getNombreArchivoVersionScript());
            // Builds the local folder from a fixed base and the cloud script's folder name;
            // updateVersionesScript keeps this stored value.
            versionScriptBus.setRutaVersionScript("/home/autobus/Software/Scripts/"+versionScriptCloud.getIdScript().getNombreCarpetaScript());
            versionScriptBus.setFechaAltaVersionScript(versionScriptCloud.getFechaAltaVersionScript());
            manager.getTransaction().begin();
            manager.persist(versionScriptBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando una nueva VersionScript en el autobús");
            ex.printStackTrace();
            versionScriptBus = null;
        }
        return versionScriptBus;
    }

    @Override
    public String deleteOldVersionScript(VersionScriptBus versionScriptBus) {
        String nombre = null;
        try{
            // Captured before the transaction begins, so the version text comes back whether or
            // not the removal commits.
            nombre = versionScriptBus.getVersionScript();
            manager.getTransaction().begin();
            manager.remove(versionScriptBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando una VersionScript sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<VersionScriptBus> updateVersionesScript() {
        if (versionesScriptCloudList.isEmpty()) {
            System.out.println("------ No hay Versiones Script en la nube -------");
        } else {
            downloadWindow.getLblDescargando().setText("Actualizando Versiones Script...");
            // Every brand-matching version is merged, including ones kept from before. A failing
            // row is rolled back and the loop goes on.
            for (VersionScriptCloud versionScriptCloud : versionesScriptCloudList) {
                try{
                    // Expects the row to exist already: the controller runs this only when every
                    // new version was stored.
                    VersionScriptBus versionScriptBusTemp = manager.find(VersionScriptBus.class,
                            versionScriptCloud.getIdVersionScript());
                    VersionScriptBus versionScriptBus = new VersionScriptBus();
                    versionScriptBus.setIdVersionScript(versionScriptCloud.getIdVersionScript());
                    ScriptBus scriptBus = new ScriptBus(versionScriptCloud.getIdScript().getIdScript());
                    versionScriptBus.setIdScript(scriptBus);
                    versionScriptBus.setVersionScript(versionScriptCloud.getVersionScript());
                    versionScriptBus.setNotaVersionScript(versionScriptCloud.getNotaVersionScript());
                    versionScriptBus.setNombreArchivoVersionScript(versionScriptCloud.getNombreArchivoVersionScript());
                    // Reuses the existing row's path, so the folder set at insert time survives
                    // the update.
                    versionScriptBus.setRutaVersionScript(versionScriptBusTemp.getRutaVersionScript());
                    versionScriptBus.setFechaAltaVersionScript(versionScriptCloud.getFechaAltaVersionScript());
                    manager.getTransaction().begin();
                    // merge writes this new object's values onto the managed row with the same id.
                    manager.merge(versionScriptBus);
                    manager.getTransaction().commit();
                }catch(PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando una VersionScript en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the list from the comparison, not the merged entities.
        return versionesScriptBusList;
    }
}
