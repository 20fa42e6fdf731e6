/*
 * Synchronises the desktop-program version rows stored on the bus with the cloud versions
 * published for the bus's brand. Construction runs the comparison at once: it reads the single
 * local bus row, keeps the cloud versions tagged with that bus's brand id, and splits the ids into
 * cloud-only ones to download and bus-only ones to delete. The two getters turn those id lists
 * into entities, loading cloud ones through the second entity manager and bus ones through the
 * first. The add, delete and update methods then write local rows through the first manager, one
 * transaction per row. All results live in instance fields, so one instance holds the state of one
 * comparison.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AutobusLocalBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.MarcaCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionProgramaEscritorioCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class VersionProgramaEscritorioDAO implements IVersionProgramaEscritorioDAO{
    
    /**
     * Shared progress window; its label text is changed when comparing, deleting and updating
     * start.
     */
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    
    /**
     * manager queries and writes the bus-side entities, while manager2 only reads the cloud-side
     * ones. Both come from the one shared connection object and are set by field initialisers,
     * which run before the constructor body calls the comparison.
     */
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    
    AutobusLocalBus autobusLocalBus = new AutobusLocalBus();
    
    /**
     * Holds every bus row read during the comparison; updateVersionesProgramaEscritorio returns
     * this list rather than the merged rows.
     */
    List<VersionProgramaEscritorioBus> versionesProgramaEscritorioBusList = new ArrayList<>();
    List<VersionProgramaEscritorioCloud> versionesProgramaEscritorioCloudList = new ArrayList<>();
    List<MarcaCloud> marcasCloudList = new ArrayList<>();

    /**
     * Each id list is filled twice because removeAll changes the list it is called on. The bus
     * Temp list loses the cloud ids and the cloud Temp2 list loses the bus ids, so each
     * subtraction needs its own untouched copy of the other side.
     */
    List<Integer> versionesProgramaEscritorioBusIdListTemp = new ArrayList<>();
    List<Integer> versionesProgramaEscritorioCloudIdListTemp = new ArrayList<>();
    List<Integer> versionesProgramaEscritorioBusIdListTemp2 = new ArrayList<>();
    List<Integer> versionesProgramaEscritorioCloudIdListTemp2 = new ArrayList<>();

    /**
     * Results of the comparison: ids found only on the bus, to delete, and ids found only in the
     * cloud for this brand, to download.
     */
    List<Integer> versionesProgramaEscritorioBusIdList = new ArrayList<>();
    List<Integer> versionesProgramaEscritorioCloudIdList = new ArrayList<>();

    /**
     * Filled by the getters, and each call appends to the same list, so calling a getter twice
     * returns every entity twice.
     */
    List<VersionProgramaEscritorioCloud> versionesProgramaEscritorioCloudNeededList = new ArrayList<>();
    List<VersionProgramaEscritorioBus> versionesProgramaEscritorioBusToDeleteList = new ArrayList<>();
    
    String jpql = "SELECT c FROM AutobusLocalBus c";
    String jpql2 = "SELECT c FROM VersionProgramaEscritorioBus c";
    String jpql3 = "SELECT c FROM VersionProgramaEscritorioCloud c";
    
    /**
     * The comparison runs at construction, so the getters can be used straight after new, and an
     * exception from its queries propagates out of the constructor.
     */
    public VersionProgramaEscritorioDAO(){
        compareVersionesProgramaEscritorio();
    }
    
    @Override
    public void compareVersionesProgramaEscritorio() {
        
        System.out.println("Comparando Versiones Programa Escritorio");
        downloadWindow.getLblDescargando().setText("Comparando Versiones Programa Escritorio...");

        TypedQuery<AutobusLocalBus> query = manager.createQuery(jpql, AutobusLocalBus.class);
        TypedQuery<VersionProgramaEscritorioBus> query2 = manager.createQuery(jpql2, VersionProgramaEscritorioBus.class);
        TypedQuery<VersionProgramaEscritorioCloud> query3 = manager2.createQuery(jpql3, VersionProgramaEscritorioCloud.class);
   
        // getSingleResult requires exactly one local bus row; with none or several it throws and
        // the comparison stops.
        autobusLocalBus  = query.getSingleResult();
        List<VersionProgramaEscritorioCloud> versionesProgramaEscritorioCloudListTemp = query3.getResultList();
        
        // Keeps only cloud versions tagged with this bus's brand id. The test runs once per brand
        // entry, so a version whose brand list names that id twice is added twice.
        for (VersionProgramaEscritorioCloud versionProgramaEscritorioCloud : versionesProgramaEscritorioCloudListTemp) {
            for (MarcaCloud marcaCloud : versionProgramaEscritorioCloud.getMarcaCloudList()) {
                if (marcaCloud.getIdMarca() == autobusLocalBus.getIdAutobus().getIdMarca().getIdMarca()) {
                    versionesProgramaEscritorioCloudList.add(versionProgramaEscritorioCloud);
                }
            }
        }
        
        versionesProgramaEscritorioBusList = query2.getResultList();

        versionesProgramaEscritorioBusList.forEach( (VersionProgramaEscritorioBus versionProgramaEscritorioBus) -> {
            versionesProgramaEscritorioBusIdListTemp.add(versionProgramaEscritorioBus.getIdVersionProgramaEscritorio());
            versionesProgramaEscritorioBusIdListTemp2.add(versionProgramaEscritorioBus.getIdVersionProgramaEscritorio());
        });

        versionesProgramaEscritorioCloudList.forEach( (VersionProgramaEscritorioCloud versionProgramaEscritorioCloud) -> {
            versionesProgramaEscritorioCloudIdListTemp.add(versionProgramaEscritorioCloud.getIdVersionProgramaEscritorio());
            versionesProgramaEscritorioCloudIdListTemp2.add(versionProgramaEscritorioCloud.getIdVersionProgramaEscritorio());
        });

        // Worked example: bus ids [1,2,3] and brand-matching cloud ids [2,3,4] leave bus-only [1]
        // for deletion and cloud-only [4] for download. Ids 2 and 3 are on both sides and are
        // later refreshed by updateVersionesProgramaEscritorio.
        versionesProgramaEscritorioBusIdListTemp.removeAll(versionesProgramaEscritorioCloudIdListTemp);
        versionesProgramaEscritorioCloudIdListTemp2.removeAll(versionesProgramaEscritorioBusIdListTemp2);
        versionesProgramaEscritorioBusIdList = versionesProgramaEscritorioBusIdListTemp;
        versionesProgramaEscritorioCloudIdList = versionesProgramaEscritorioCloudIdListTemp2;
    }

    @Override
    public List<VersionProgramaEscritorioCloud> getVersionesProgramaEscritorioToDownload() {
        // With an empty id list no lookup runs, and the field list is returned as it stands, which
        // is empty on a first call.
        if (versionesProgramaEscritorioCloudIdList.isEmpty()) {
            System.out.println("------ Todas las Versiones Programa Escritorio están actualizados -------");
        } else {
            for (Integer versionProgramaEscritorioCloudId : versionesProgramaEscritorioCloudIdList) {
                // Each id came from the cloud list read during the comparison, so the named query
                // should find one row; getSingleResult throws if it finds none or several.
                TypedQuery<VersionProgramaEscritorioCloud> namedQuery = manager2.createNamedQuery(
                        "VersionProgramaEscritorioCloud.findByIdVersionProgramaEscritorio",
                        VersionProgramaEscritorioCloud.class);
                namedQuery.setParameter("idVersionProgramaEscritorio", versionProgramaEscritorioCloudId);
                versionesProgramaEscritorioCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return versionesProgramaEscritorioCloudNeededList;
    }

    @Override
    public List<VersionProgramaEscritorioBus> getVersionesProgramaEscritorioToDelete() {
        if (versionesProgramaEscritorioBusIdList.isEmpty()) {
            System.out.println("------ No hay sobrantes en Versiones Programa Escritorio del autobus -------");
        } else {
            downloadWindow.getLblDescargando().setText("Eliminando Versiones Programa Escritorio...");
            // The rows are loaded through manager, so deleteOldVersionProgramaEscritorio later
            // removes entities that this same manager already manages.
            for (Integer versionProgramaEscritorioBusId : versionesProgramaEscritorioBusIdList) {
                TypedQuery<VersionProgramaEscritorioBus> namedQuery = manager.createNamedQuery("VersionProgramaEscritorioBus.findByIdVersionProgramaEscritorio",
                        VersionProgramaEscritorioBus.class);
                namedQuery.setParameter("idVersionProgramaEscritorio", versionProgramaEscritorioBusId);
                versionesProgramaEscritorioBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return versionesProgramaEscritorioBusToDeleteList;
    }

    @Override
    public VersionProgramaEscritorioBus addNewVersionProgramaEscritorio(VersionProgramaEscritorioCloud versionProgramaEscritorioCloud) {
        VersionProgramaEscritorioBus versionProgramaEscritorioBus = new VersionProgramaEscritorioBus();
        try{
            versionProgramaEscritorioBus.setIdVersionProgramaEscritorio(versionProgramaEscritorioCloud.getIdVersionProgramaEscritorio());
            // The program is referenced by a new object that carries only its id, so the row is
            // linked to the local program with that id rather than to a copy of the cloud program.
            ProgramaEscritorioBus programaEscritorioBus = new ProgramaEscritorioBus(versionProgramaEscritorioCloud.getIdProgramaEscritorio().getIdProgramaEscritorio());
            versionProgramaEscritorioBus.setIdProgramaEscritorio(programaEscritorioBus);
            versionProgramaEscritorioBus.setVersionProgramaEscritorio(versionProgramaEscritorioCloud.getVersionProgramaEscritorio());
            versionProgramaEscritorioBus.setNotaVersionProgramaEscritorio(versionProgramaEscritorioCloud.getNotaVersionProgramaEscritorio());
            versionProgramaEscritorioBus.setNombreArchivoVersionProgramaEscritorio(versionProgramaEscritorioCloud.getNombreArchivoVersionProgramaEscritorio());
            // The local path is a fixed base folder plus the cloud program's folder name.
            // updateVersionesProgramaEscritorio later reuses this stored path instead of
            // rebuilding it.
            versionProgramaEscritorioBus.setRutaVersionProgramaEscritorio("/home/autobus/Software/ProgramasEscritorio/"+versionProgramaEscritorioCloud.getIdProgramaEscritorio().getNombreCarpetaProgramaEscritorio());
            versionProgramaEscritorioBus.setFechaAltaVersionProgramaEscritorio(versionProgramaEscritorioCloud.getFechaAltaVersionProgramaEscritorio());
            // Each row gets its own transaction, so a failed insert rolls back only this version.
            manager.getTransaction().begin();
            manager.persist(versionProgramaEscritorioBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando una nueva VersionProgramaEscritorio en el autobús");
            ex.printStackTrace();
            versionProgramaEscritorioBus = null;
        }
        return versionProgramaEscritorioBus;
    }

    @Override
    public String deleteOldVersionProgramaEscritorio(VersionProgramaEscritorioBus versionProgramaEscritorioBus) {
        String nombre = null;
        try{
            // The version text is read before removal so that it can be returned. It is returned
            // even when the removal fails, so the result does not show whether the row was
            // deleted.
            nombre = versionProgramaEscritorioBus.getVersionProgramaEscritorio();
            manager.getTransaction().begin();
            manager.remove(versionProgramaEscritorioBus);
            manager.getTransaction().commit();
        }catch(PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando una VersionProgramaEscritorio sobrante en el autobús");
            ex.printStackTrace();
        }
        return nombre;
    }

    @Override
    public List<VersionProgramaEscritorioBus> updateVersionesProgramaEscritorio() {
        // This list is empty only when no cloud version matches the bus's brand, and then nothing
        // is merged.
        if (versionesProgramaEscritorioCloudList.isEmpty()) {
            System.out.println("------ No hay Versiones Programa Escritorio en la nube -------");
        } else {
            downloadWindow.getLblDescargando().setText("Actualizando Versiones Programa Escritorio...");
            // Covers every brand-matching version, including ones the bus already had. A failure
            // on one row is rolled back and the loop continues with the next.
            for (VersionProgramaEscritorioCloud versionProgramaEscritorioCloud : versionesProgramaEscritorioCloudList) {
                try{
                    // Every brand-matching cloud version is rewritten, so this must run after new
                    // ones are added. The controller runs it only when every add stored its row,
                    // so find returns an existing row.
                    VersionProgramaEscritorioBus versionProgramaEscritorioBusTemp = manager.find(VersionProgramaEscritorioBus.class,
                            versionProgramaEscritorioCloud.getIdVersionProgramaEscritorio());
                    VersionProgramaEscritorioBus versionProgramaEscritorioBus = new VersionProgramaEscritorioBus();
                    versionProgramaEscritorioBus.setIdVersionProgramaEscritorio(versionProgramaEscritorioCloud.getIdVersionProgramaEscritorio());
                    ProgramaEscritorioBus programaEscritorioBus = new ProgramaEscritorioBus(versionProgramaEscritorioCloud.getIdProgramaEscritorio().getIdProgramaEscritorio());
                    versionProgramaEscritorioBus.setIdProgramaEscritorio(programaEscritorioBus);
                    versionProgramaEscritorioBus.setVersionProgramaEscritorio(versionProgramaEscritorioCloud.getVersionProgramaEscritorio());
                    versionProgramaEscritorioBus.setNotaVersionProgramaEscritorio(versionProgramaEscritorioCloud.getNotaVersionProgramaEscritorio());
                    versionProgramaEscritorioBus.setNombreArchivoVersionProgramaEscritorio(versionProgramaEscritorioCloud.getNombreArchivoVersionProgramaEscritorio());
                    // The path comes from the existing bus row, so the folder chosen when the row
                    // was added is preserved.
                    versionProgramaEscritorioBus.setRutaVersionProgramaEscritorio(versionProgramaEscritorioBusTemp.getRutaVersionProgramaEscritorio());
                    versionProgramaEscritorioBus.setFechaAltaVersionProgramaEscritorio(versionProgramaEscritorioCloud.getFechaAltaVersionProgramaEscritorio());
                    manager.getTransaction().begin();
                    // merge copies the values of this new, detached object onto the managed row
                    // with the same id, overwriting its fields with the cloud values.
                    manager.merge(versionProgramaEscritorioBus);
                    manager.getTransaction().commit();
                }catch(PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando una VersionProgramaEscritorio en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the bus rows read during the comparison, not the merged objects.
        return versionesProgramaEscritorioBusList;
    }    
}
