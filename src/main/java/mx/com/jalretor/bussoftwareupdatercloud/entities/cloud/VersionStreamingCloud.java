/*
 * Reads one streaming version row from the cloud VersionStreaming table. Each row holds the
 * version text, note, file name, path and upload date, the streaming item it belongs to, and the
 * brands it is meant for. A named query finds one row by id. Field access, chosen by the @Id on a
 * field, lets the provider fill the fields without setters.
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
@Table(name = "VersionStreaming")
@NamedQuery(name = "VersionStreamingCloud.findByIdVersionStreaming", query = "SELECT c FROM VersionStreamingCloud c WHERE c.idVersionStreaming = :idVersionStreaming")
public class VersionStreamingCloud {

    @Id
    private Integer idVersionStreaming;
    /**
     * The idStreaming column stores the streaming key, and JPA hands back the whole StreamingCloud
     * entity for it. A many-to-one is eager by default.
     */
    @ManyToOne
    @JoinColumn(name = "idStreaming")
    private StreamingCloud idStreaming;
    private String versionStreaming;
    private String notaVersionStreaming;
    private String nombreArchivoVersionStreaming;
    private String rutaVersionStreaming;
    /**
     * Mapped as a SQL date, so the time of day is not kept.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionStreaming;
    /**
     * The VersionStreamingMarca join table holds one row per version and brand. This list collects
     * the brands for this version and loads lazily by default.
     */
    @ManyToMany
    @JoinTable(name = "VersionStreamingMarca", joinColumns = @JoinColumn(name = "idVersionStreaming"),
            inverseJoinColumns = @JoinColumn(name = "idMarca"))
    private List<MarcaCloud> marcaCloudList;

    public Integer getIdVersionStreaming() {
        return idVersionStreaming;
    }

    public StreamingCloud getIdStreaming() {
        return idStreaming;
    }

    public String getVersionStreaming() {
        return versionStreaming;
    }

    public String getNotaVersionStreaming() {
        return notaVersionStreaming;
    }

    public String getNombreArchivoVersionStreaming() {
        return nombreArchivoVersionStreaming;
    }

    public String getRutaVersionStreaming() {
        return rutaVersionStreaming;
    }

    public Date getFechaAltaVersionStreaming() {
        return fechaAltaVersionStreaming;
    }

    public List<MarcaCloud> getMarcaCloudList() {
        return marcaCloudList;
    }
}
