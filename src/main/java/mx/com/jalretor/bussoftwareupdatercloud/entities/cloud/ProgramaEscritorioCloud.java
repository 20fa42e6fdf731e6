/*
 * Maps the cloud-side ProgramaEscritorio table, read-only from Java, with ID, name and folder
 * name. Its named query finds a row by idProgramaEscritorio.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "ProgramaEscritorio")
@NamedQuery(name = "ProgramaEscritorioCloud.findByIdProgramaEscritorio", query = "SELECT c FROM ProgramaEscritorioCloud c WHERE c.idProgramaEscritorio = :idProgramaEscritorio")
public class ProgramaEscritorioCloud {

    /**
     * Integer key read through the getter; there is no setter, so only JPA fills it.
     */
    @Id
    private Integer idProgramaEscritorio;
    private String nombreProgramaEscritorio;
    private String nombreCarpetaProgramaEscritorio;

    public Integer getIdProgramaEscritorio() {
        return idProgramaEscritorio;
    }

    public String getNombreProgramaEscritorio() {
        return nombreProgramaEscritorio;
    }

    public String getNombreCarpetaProgramaEscritorio() {
        return nombreCarpetaProgramaEscritorio;
    }
}
