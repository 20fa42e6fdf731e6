/*
 * Syncs the bus database's script table with the cloud one. The constructor loads every script row
 * from both sides and splits the ids into bus-only ones to delete and cloud-only ones to download.
 * The getters turn those ids into entities, single rows are then inserted or removed in their own
 * transactions, and updateScripts merges every cloud row over the bus copy, rebuilding the
 * script-type link from the cloud row's type id.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.TipoScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ScriptCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class ScriptDAO implements IScriptDAO {
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    /**
     * manager serves the Bus entities and manager2 the Cloud entities.
     */
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    List<ScriptBus> scriptsBusList = new ArrayList<>();
    List<ScriptCloud> scriptsCloudList = new ArrayList<>();
    /**
     * Two copies per side are needed because removeAll mutates its receiver; one is cut down, the
     * other stays whole to subtract from the opposite side.
     */
    List<Integer> scriptsBusIdListTemp = new ArrayList<>();
    List<Integer> scriptsCloudIdListTemp = new ArrayList<>();
    List<Integer> scriptsBusIdListTemp2 = new ArrayList<>();
    List<Integer> scriptsCloudIdListTemp2 = new ArrayList<>();
    List<Integer> scriptsBusIdList = new ArrayList<>();
    List<Integer> scriptsCloudIdList = new ArrayList<>();
    /**
     * The getters append here on each call and never clear.
     */
    List<ScriptCloud> scriptsCloudNeededList = new ArrayList<>();
    List<ScriptBus> scriptsBusToDeleteList = new ArrayList<>();
    String jpql = "SELECT c FROM ScriptBus c";
    String jpql2 = "SELECT c FROM ScriptCloud c";

    public ScriptDAO(){
        // Fills the id lists the getters read; field initializers have already set up the
        // managers.
        compareScripts();
    }

    @Override
    public void compareScripts() {
        System.out.println("Comparando Scripts");
        downloadWindow.getLblDescargando().setText("Comparando Scripts...");
        TypedQuery<ScriptBus> query = manager.createQuery(jpql, ScriptBus.class);
        TypedQuery<ScriptCloud> query2 = manager2.createQuery(jpql2, ScriptCloud.class);
        scriptsBusList = query.getResultList();
        scriptsCloudList = query2.getResultList();
        scriptsBusList.forEach(scriptBus -> {
            scriptsBusIdListTemp.add(scriptBus.getIdScript());
            scriptsBusIdListTemp2.add(scriptBus.getIdScript());
        });
        scriptsCloudList.forEach(scriptCloud -> {
            scriptsCloudIdListTemp.add(scriptCloud.getIdScript());
            scriptsCloudIdListTemp2.add(scriptCloud.getIdScript());
        });
        // Ids only on the bus are to delete; ids only in the cloud are to download
        scriptsBusIdListTemp.removeAll(scriptsCloudIdListTemp);
        // Example: bus ids [5, 6] and cloud ids [6, 7] leave [5] to delete and [7] to download.
        scriptsCloudIdListTemp2.removeAll(scriptsBusIdListTemp2);
        scriptsBusIdList = scriptsBusIdListTemp;
        scriptsCloudIdList = scriptsCloudIdListTemp2;
    }

    @Override
    public List<ScriptCloud> getScriptsToDownload() {
        if (scriptsCloudIdList.isEmpty()){
            System.out.println("------ Todos los Scripts están actualizados -------");
        } else{
            downloadWindow.getLblDescargando().setText("Insertando Scripts...");
            for (Integer scriptCloudId : scriptsCloudIdList) {
                // getSingleResult throws if the id matches no row or several, and nothing here
                // catches it.
                TypedQuery<ScriptCloud> namedQuery = manager2.createNamedQuery("ScriptCloud.findByIdScript",
                        ScriptCloud.class);
                namedQuery.setParameter("idScript", scriptCloudId);
                scriptsCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return scriptsCloudNeededList;
    }

    @Override
    public List<ScriptBus> getScriptsToDelete() {
        if (scriptsBusIdList.isEmpty()){
            System.out.println("------ No hay sobrantes en Scripts del autobus -------");
        } else{
            downloadWindow.getLblDescargando().setText("Eliminando Scripts...");
            for (Integer scriptBusId : scriptsBusIdList) {
                // Loaded through the bus manager so deleteOldScript can remove the same managed
                // instances.
                TypedQuery<ScriptBus> namedQuery = manager.createNamedQuery("ScriptBus.findByIdScript",
                        ScriptBus.class);
                namedQuery.setParameter("idScript", scriptBusId);
                scriptsBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return scriptsBusToDeleteList;
    }

    @Override
    public ScriptBus addNewScript(ScriptCloud scriptCloud) {
        ScriptBus scriptBus = new ScriptBus();
        try{
            scriptBus.setIdScript(scriptCloud.getIdScript());
            // The type is linked by a new TipoScriptBus holding only the cloud type's id; a cloud
            // script with no type makes this throw NullPointerException, which the catch below
            // does not handle.
            TipoScriptBus tipoScriptBus = new TipoScriptBus(scriptCloud.getIdTipoScript().getIdTipoScript());
            scriptBus.setIdTipoScript(tipoScriptBus);
            scriptBus.setNombreScript(scriptCloud.getNombreScript());
            scriptBus.setNombreCarpetaScript(scriptCloud.getNombreCarpetaScript());

            manager.getTransaction().begin();
            manager.persist(scriptBus);
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            // Commit failures come as RollbackException, a PersistenceException, and are rolled
            // back here; the unsaved script is still returned.
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando un nuevo Script en el autobús");
            ex.printStackTrace();
        }
        return scriptBus;
    }

    @Override
    public String deleteOldScript(ScriptBus scriptBus) {
        String nombre = null;
        try{
            // Read before remove so the name survives for reporting, even if the removal is rolled
            // back.
            nombre = scriptBus.getNombreScript();
            manager.getTransaction().begin();
            manager.remove(scriptBus);
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando un Script sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<ScriptBus> updateScripts() {
        // Walks all cloud scripts, so changed names, folders and types overwrite the bus rows with
        // the same id.
        if (scriptsCloudList.isEmpty()){
            System.out.println("------ No hay Scripts en la nube -------");
        } else{
            downloadWindow.getLblDescargando().setText("Actualizando Scripts...");
            for (ScriptCloud scriptCloud : scriptsCloudList) {
                try{
                    ScriptBus scriptBus = new ScriptBus();
                    scriptBus.setIdScript(scriptCloud.getIdScript());
                    TipoScriptBus tipoScriptBus = new TipoScriptBus(scriptCloud.getIdTipoScript().getIdTipoScript());
                    scriptBus.setIdTipoScript(tipoScriptBus);
                    scriptBus.setNombreScript(scriptCloud.getNombreScript());
                    scriptBus.setNombreCarpetaScript(scriptCloud.getNombreCarpetaScript());
                    // Each row commits on its own, so one failure does not undo the others.
                    manager.getTransaction().begin();
                    manager.merge(scriptBus);
                    manager.getTransaction().commit();
                }
                catch (PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando un Script en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the list loaded during comparison, not the instances merge produced.
        return scriptsBusList;
    }
}
