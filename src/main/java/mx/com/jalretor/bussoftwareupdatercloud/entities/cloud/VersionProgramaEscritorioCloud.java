/*
 * Reads one desktop program version row from the cloud VersionProgramaEscritorio table. Each row
 * holds the version text, note, file name, path and upload date, the program it belongs to, and
 * the brands it is meant for. A named query fetches one row by id. The @Id sits on a field, so JPA
 * uses field access and fills these private fields without setters; the getters then expose them
 * for reading.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "VersionProgramaEscritorio")
@NamedQuery(name = "VersionProgramaEscritorioCloud.findByIdVersionProgramaEscritorio", query = "SELECT c FROM VersionProgramaEscritorioCloud c WHERE c.idVersionProgramaEscritorio = :idVersionProgramaEscritorio")
public class VersionProgramaEscritorioCloud {

    @Id
    private Integer idVersionProgramaEscritorio;
    /**
     * The idProgramaEscritorio column holds the program key, and JPA loads the matching
     * ProgramaEscritorioCloud in its place. That happens eagerly by default for a many-to-one.
     */
    @ManyToOne
    @JoinColumn(name = "idProgramaEscritorio")
    private ProgramaEscritorioCloud idProgramaEscritorio;
    private String versionProgramaEscritorio;
    private String notaVersionProgramaEscritorio;
    private String nombreArchivoVersionProgramaEscritorio;
    private String rutaVersionProgramaEscritorio;
    /**
     * Stored as a date only, so any time part is lost.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionProgramaEscritorio;
    /**
     * Each row of the VersionProgramaEscritorioMarca join table pairs a version id with a brand
     * id. This list gathers the brands for this version and loads lazily by default.
     */
    @ManyToMany
    @JoinTable(name = "VersionProgramaEscritorioMarca", joinColumns = @JoinColumn(name = "idVersionProgramaEscritorio"),
            inverseJoinColumns = @JoinColumn(name = "idMarca"))
    private List<MarcaCloud> marcaCloudList;

    public Integer getIdVersionProgramaEscritorio() {
        return idVersionProgramaEscritorio;
    }

    public ProgramaEscritorioCloud getIdProgramaEscritorio() {
        return idProgramaEscritorio;
    }

    public String getVersionProgramaEscritorio() {
        return versionProgramaEscritorio;
    }

    public String getNotaVersionProgramaEscritorio() {
        return notaVersionProgramaEscritorio;
    }

    public String getNombreArchivoVersionProgramaEscritorio() {
        return nombreArchivoVersionProgramaEscritorio;
    }

    public String getRutaVersionProgramaEscritorio() {
        return rutaVersionProgramaEscritorio;
    }

    public Date getFechaAltaVersionProgramaEscritorio() {
        return fechaAltaVersionProgramaEscritorio;
    }

    public List<MarcaCloud> getMarcaCloudList() {
        return marcaCloudList;
    }
}
