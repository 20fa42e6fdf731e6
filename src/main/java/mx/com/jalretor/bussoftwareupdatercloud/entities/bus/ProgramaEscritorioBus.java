/*
 * Maps the bus-side ProgramaEscritorio table, holding an ID, a name and a folder name, with a
 * named query that finds a row by idProgramaEscritorio. Its version rows point here through a
 * many-to-one link.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "ProgramaEscritorio")
@NamedQuery(name = "ProgramaEscritorioBus.findByIdProgramaEscritorio", query = "SELECT c FROM ProgramaEscritorioBus c WHERE c.idProgramaEscritorio = :idProgramaEscritorio")
public class ProgramaEscritorioBus {

    /**
     * Assigned by callers; nothing generates it.
     */
    @Id
    private Integer idProgramaEscritorio;
    private String nombreProgramaEscritorio;
    private String nombreCarpetaProgramaEscritorio;

    /**
     * Required by JPA for loading rows from the table.
     */
    public ProgramaEscritorioBus() {
    }

    /**
     * Sets only the key, leaving both names null, so the object can stand as a reference to a row
     * already stored.
     */
    public ProgramaEscritorioBus(Integer idProgramaEscritorio) {
        this.idProgramaEscritorio = idProgramaEscritorio;
    }

    public Integer getIdProgramaEscritorio() {
        return idProgramaEscritorio;
    }

    public void setIdProgramaEscritorio(Integer idProgramaEscritorio) {
        this.idProgramaEscritorio = idProgramaEscritorio;
    }

    public String getNombreProgramaEscritorio() {
        return nombreProgramaEscritorio;
    }

    public void setNombreProgramaEscritorio(String nombreProgramaEscritorio) {
        this.nombreProgramaEscritorio = nombreProgramaEscritorio;
    }

    public String getNombreCarpetaProgramaEscritorio() {
        return nombreCarpetaProgramaEscritorio;
    }

    public void setNombreCarpetaProgramaEscritorio(String nombreCarpetaProgramaEscritorio) {
        this.nombreCarpetaProgramaEscritorio = nombreCarpetaProgramaEscritorio;
    }
}
