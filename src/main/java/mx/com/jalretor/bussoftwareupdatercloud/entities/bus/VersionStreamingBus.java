/*
 * Maps the bus-side VersionStreaming table: a streaming version with label, note, file name, path
 * and creation date, linked to its streaming. The streaming DAO copies the key from the matching
 * cloud row, so both sides share IDs, and reads rows back through the findByIdVersionStreaming
 * named query.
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
@Table(name = "VersionStreaming")
@NamedQuery(name = "VersionStreamingBus.findByIdVersionStreaming", query = "SELECT c FROM VersionStreamingBus c WHERE c.idVersionStreaming = :idVersionStreaming")
public class VersionStreamingBus {

    /**
     * Not generated; the DAO sets it equal to the cloud version ID, which its ID-difference
     * comparison relies on.
     */
    @Id
    private Integer idVersionStreaming;
    /**
     * Many-to-one to StreamingBus on the idStreaming column; the DAO fills it with an ID-only
     * instance.
     */
    @ManyToOne
    @JoinColumn(name = "idStreaming")
    private StreamingBus idStreaming;
    private String versionStreaming;
    private String notaVersionStreaming;
    private String nombreArchivoVersionStreaming;
    /**
     * The DAO writes this from a fixed prefix plus the streaming folder name when adding, and
     * keeps the existing value when updating.
     */
    private String rutaVersionStreaming;
    /**
     * Only the date part is stored.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionStreaming;

    public Integer getIdVersionStreaming() {
        return idVersionStreaming;
    }

    public void setIdVersionStreaming(Integer idVersionStreaming) {
        this.idVersionStreaming = idVersionStreaming;
    }

    public void setIdStreaming(StreamingBus idStreaming) {
        this.idStreaming = idStreaming;
    }

    public String getVersionStreaming() {
        return versionStreaming;
    }

    public void setVersionStreaming(String versionStreaming) {
        this.versionStreaming = versionStreaming;
    }

    public void setNotaVersionStreaming(String notaVersionStreaming) {
        this.notaVersionStreaming = notaVersionStreaming;
    }

    public void setNombreArchivoVersionStreaming(String nombreArchivoVersionStreaming) {
        this.nombreArchivoVersionStreaming = nombreArchivoVersionStreaming;
    }

    public String getRutaVersionStreaming() {
        return rutaVersionStreaming;
    }

    public void setRutaVersionStreaming(String rutaVersionStreaming) {
        this.rutaVersionStreaming = rutaVersionStreaming;
    }

    public void setFechaAltaVersionStreaming(Date fechaAltaVersionStreaming) {
        this.fechaAltaVersionStreaming = fechaAltaVersionStreaming;
    }
}
