/*
 * Maps the bus-side VersionProgramaEscritorio table: a desktop-program version with its label,
 * note, file name, stored path and creation date, linked to its program. A named query looks up
 * one row by idVersionProgramaEscritorio. Getters exist only for the ID, the version label and the
 * path; note, file name, program and date can be set but not read through this class.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "VersionProgramaEscritorio")
@NamedQuery(name = "VersionProgramaEscritorioBus.findByIdVersionProgramaEscritorio", query = "SELECT c FROM VersionProgramaEscritorioBus c WHERE c.idVersionProgramaEscritorio = :idVersionProgramaEscritorio")
public class VersionProgramaEscritorioBus {

    /**
     * The key is supplied by callers; no generation strategy is declared.
     */
    @Id
    private Integer idVersionProgramaEscritorio;
    /**
     * Many-to-one to ProgramaEscritorioBus, joined on the idProgramaEscritorio column.
     */
    @ManyToOne
    @JoinColumn(name = "idProgramaEscritorio")
    private ProgramaEscritorioBus idProgramaEscritorio;
    private String versionProgramaEscritorio;
    private String notaVersionProgramaEscritorio;
    private String nombreArchivoVersionProgramaEscritorio;
    /**
     * Path of the stored file; it is one of the few fields with a getter, so callers can read it
     * back.
     */
    private String rutaVersionProgramaEscritorio;
    /**
     * Stored as a date only, so the time part of the Date is not kept.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionProgramaEscritorio;

    public Integer getIdVersionProgramaEscritorio() {
        return idVersionProgramaEscritorio;
    }

    public void setIdVersionProgramaEscritorio(Integer idVersionProgramaEscritorio) {
        this.idVersionProgramaEscritorio = idVersionProgramaEscritorio;
    }

    public void setIdProgramaEscritorio(ProgramaEscritorioBus idProgramaEscritorio) {
        this.idProgramaEscritorio = idProgramaEscritorio;
    }

    public String getVersionProgramaEscritorio() {
        return versionProgramaEscritorio;
    }

    public void setVersionProgramaEscritorio(String versionProgramaEscritorio) {
        this.versionProgramaEscritorio = versionProgramaEscritorio;
    }

    public void setNotaVersionProgramaEscritorio(String notaVersionProgramaEscritorio) {
        this.notaVersionProgramaEscritorio = notaVersionProgramaEscritorio;
    }

    public void setNombreArchivoVersionProgramaEscritorio(String nombreArchivoVersionProgramaEscritorio) {
        this.nombreArchivoVersionProgramaEscritorio = nombreArchivoVersionProgramaEscritorio;
    }

    public String getRutaVersionProgramaEscritorio() {
        return rutaVersionProgramaEscritorio;
    }

    public void setRutaVersionProgramaEscritorio(String rutaVersionProgramaEscritorio) {
        this.rutaVersionProgramaEscritorio = rutaVersionProgramaEscritorio;
    }

    public void setFechaAltaVersionProgramaEscritorio(Date fechaAltaVersionProgramaEscritorio) {
        this.fechaAltaVersionProgramaEscritorio = fechaAltaVersionProgramaEscritorio;
    }
}
