/*
 * Keeps the bus database's desktop-program table in step with the cloud one. Building the object
 * runs the comparison, which loads every row from both sides and splits the ids into those found
 * only on the bus and those found only in the cloud. Later calls turn those id lists into
 * entities, insert or remove single rows in their own transactions, and merge every cloud row over
 * its bus copy. All state lives in instance fields, so the getters rely on the comparison the
 * constructor runs.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.ProgramaEscritorioBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.ProgramaEscritorioCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class ProgramaEscritorioDAO implements IProgramaEscritorioDAO {
    /**
     * Shared progress window; each phase writes its status to the same label.
     */
    DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
    JPAConnection jpa = JPAConnection.returnJPAConnection();
    /**
     * manager is used only with Bus entities and manager2 only with Cloud entities, so each read
     * or write goes to the side matching its entity type.
     */
    EntityManager manager = jpa.getManager();
    EntityManager manager2 = jpa.getManager2();
    List<ProgramaEscritorioBus> programasEscritorioBusList = new ArrayList<>();
    List<ProgramaEscritorioCloud> programasEscritorioCloudList = new ArrayList<>();
    /**
     * Each side's ids are collected twice because removeAll changes the list it is called on: one
     * copy is cut down while the other stays whole for the opposite subtraction.
     */
    List<Integer> programasEscritorioBusIdListTemp = new ArrayList<>();
    List<Integer> programasEscritorioCloudIdListTemp = new ArrayList<>();
    List<Integer> programasEscritorioBusIdListTemp2 = new ArrayList<>();
    List<Integer> programasEscritorioCloudIdListTemp2 = new ArrayList<>();
    List<Integer> programasEscritorioBusIdList = new ArrayList<>();
    List<Integer> programasEscritorioCloudIdList = new ArrayList<>();
    /**
     * Filled by the two getters below, which append and never clear, so a second call adds the
     * same rows again.
     */
    List<ProgramaEscritorioCloud> programasEscritorioCloudNeededList = new ArrayList<>();
    List<ProgramaEscritorioBus> programasEscritorioBusToDeleteList = new ArrayList<>();
    String jpql = "SELECT c FROM ProgramaEscritorioBus c";
    String jpql2 = "SELECT c FROM ProgramaEscritorioCloud c";

    public ProgramaEscritorioDAO(){
        // Field initializers run before this body, so the managers and window are ready when the
        // comparison queries.
        compareProgramasEscritorio();
    }

    @Override
    public void compareProgramasEscritorio() {
        System.out.println("Comparando Programas Escritorio");
        downloadWindow.getLblDescargando().setText("Comparando Programas Escritorio...");
        TypedQuery<ProgramaEscritorioBus> query = manager.createQuery(jpql, ProgramaEscritorioBus.class);
        TypedQuery<ProgramaEscritorioCloud> query2 = manager2.createQuery(jpql2, ProgramaEscritorioCloud.class);
        // Both full tables are loaded into memory; the cloud list is kept for
        // updateProgramasEscritorio, which walks it again.
        programasEscritorioBusList = query.getResultList();
        programasEscritorioCloudList = query2.getResultList();
        programasEscritorioBusList.forEach(programaEscritorioBus -> {
            programasEscritorioBusIdListTemp.add(programaEscritorioBus.getIdProgramaEscritorio());
            programasEscritorioBusIdListTemp2.add(programaEscritorioBus.getIdProgramaEscritorio());
        });
        programasEscritorioCloudList.forEach(programaEscritorioCloud -> {
            programasEscritorioCloudIdListTemp.add(programaEscritorioCloud.getIdProgramaEscritorio());
            programasEscritorioCloudIdListTemp2.add(programaEscritorioCloud.getIdProgramaEscritorio());
        });
        // Ids only on the bus are to delete; ids only in the cloud are to download
        programasEscritorioBusIdListTemp.removeAll(programasEscritorioCloudIdListTemp);
        // Example: bus ids [1, 2, 3] and cloud ids [2, 3, 4] leave busIdListTemp as [1] to delete
        // and cloudIdListTemp2 as [4] to download; removeAll drops every element equal to one in
        // the argument.
        programasEscritorioCloudIdListTemp2.removeAll(programasEscritorioBusIdListTemp2);
        programasEscritorioBusIdList = programasEscritorioBusIdListTemp;
        programasEscritorioCloudIdList = programasEscritorioCloudIdListTemp2;
    }

    @Override
    public List<ProgramaEscritorioCloud> getProgramasEscritorioToDownload() {
        if (programasEscritorioCloudIdList.isEmpty()){
            System.out.println("------ Todos los Programas Escritorio están actualizados -------");
        } else{
            downloadWindow.getLblDescargando().setText("Insertando Programas Escritorio...");
            for (Integer programaEscritorioCloudId : programasEscritorioCloudIdList) {
                // One lookup per id on the cloud side; getSingleResult throws NoResultException
                // for no match and NonUniqueResultException for several, and neither is caught
                // here.
                TypedQuery<ProgramaEscritorioCloud> namedQuery = manager2.createNamedQuery("ProgramaEscritorioCloud.findByIdProgramaEscritorio",
                        ProgramaEscritorioCloud.class);
                namedQuery.setParameter("idProgramaEscritorio", programaEscritorioCloudId);
                programasEscritorioCloudNeededList.add(namedQuery.getSingleResult());
            }
        }
        return programasEscritorioCloudNeededList;
    }

    @Override
    public List<ProgramaEscritorioBus> getProgramasEscritorioToDelete() {
        if (programasEscritorioBusIdList.isEmpty()){
            System.out.println("------ No hay sobrantes en Programas Escritorio del autobus -------");
        } else{
            downloadWindow.getLblDescargando().setText("Eliminando Programas Escritorio...");
            for (Integer programaEscritorioBusId : programasEscritorioBusIdList) {
                // Rows are read through the bus manager, so the returned entities are managed by
                // the same manager that deleteOldProgramaEscritorio passes them to for remove.
                TypedQuery<ProgramaEscritorioBus> namedQuery = manager.createNamedQuery("ProgramaEscritorioBus.findByIdProgramaEscritorio",
                        ProgramaEscritorioBus.class);
                namedQuery.setParameter("idProgramaEscritorio", programaEscritorioBusId);
                programasEscritorioBusToDeleteList.add(namedQuery.getSingleResult());
            }
        }
        return programasEscritorioBusToDeleteList;
    }

    @Override
    public ProgramaEscritorioBus addNewProgramaEscritorio(ProgramaEscritorioCloud programaEscritorioCloud) {
        ProgramaEscritorioBus programaEscritorioBus = new ProgramaEscritorioBus();
        try{
            // The id is copied from the cloud row rather than generated, keeping both sides keyed
            // alike.
            programaEscritorioBus.setIdProgramaEscritorio(programaEscritorioCloud.getIdProgramaEscritorio());
            programaEscritorioBus.setNombreProgramaEscritorio(programaEscritorioCloud.getNombreProgramaEscritorio());
            programaEscritorioBus.setNombreCarpetaProgramaEscritorio(programaEscritorioCloud.getNombreCarpetaProgramaEscritorio());
            manager.getTransaction().begin();
            manager.persist(programaEscritorioBus);
            // A failure at commit arrives as RollbackException, a subclass of
            // PersistenceException, so it lands in the same catch.
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql agregando un nuevo Programa Escritorio en el autobús");
            ex.printStackTrace();
        }

        // On failure the entity is still returned, unsaved.
        return programaEscritorioBus;
    }

    @Override
    public String deleteOldProgramaEscritorio(ProgramaEscritorioBus programaEscritorioBus) {
        String nombre = null;
        try{
            // The name is read before remove so it can be reported; it is returned even when the
            // removal fails and is rolled back.
            nombre = programaEscritorioBus.getNombreProgramaEscritorio();
            manager.getTransaction().begin();
            manager.remove(programaEscritorioBus);
            manager.getTransaction().commit();
        }catch (PersistenceException ex){
            jpa.rollback(manager);
            System.out.println("Ha ocurrido una excepcion sql eliminando un Programa Escritorio sobrante en el autobús");
            ex.printStackTrace();
        }

        return nombre;
    }

    @Override
    public List<ProgramaEscritorioBus> updateProgramasEscritorio() {
        // Covers every cloud row, not only new ones, so names and folder names changed in the
        // cloud overwrite the bus copy.
        if (programasEscritorioCloudList.isEmpty()){
            System.out.println("------ No hay Programas Escritorio en la nube -------");
        } else{
            downloadWindow.getLblDescargando().setText("Actualizando Programas Escritorio...");
            for (ProgramaEscritorioCloud programaEscritorioCloud : programasEscritorioCloudList) {
                try{
                    // A detached object carrying the cloud id; merge inserts it when no bus row
                    // has that id and otherwise copies its fields onto the existing row.
                    ProgramaEscritorioBus programaEscritorioBus = new ProgramaEscritorioBus();
                    programaEscritorioBus.setIdProgramaEscritorio(programaEscritorioCloud.getIdProgramaEscritorio());
                    programaEscritorioBus.setNombreProgramaEscritorio(programaEscritorioCloud.getNombreProgramaEscritorio());
                    programaEscritorioBus.setNombreCarpetaProgramaEscritorio(programaEscritorioCloud.getNombreCarpetaProgramaEscritorio());
                    // One transaction per row, so a failure rolls back only that row and the loop
                    // continues.
                    manager.getTransaction().begin();
                    manager.merge(programaEscritorioBus);
                    manager.getTransaction().commit();
                }
                catch (PersistenceException ex){
                    jpa.rollback(manager);
                    System.out.println("Ha ocurrido una excepcion sql actualizando un Programa Escritorio en el autobús");
                    ex.printStackTrace();
                }
            }
        }
        // Returns the list loaded by the comparison; the instances merge returns are not
        // collected.
        return programasEscritorioBusList;
    }
}
