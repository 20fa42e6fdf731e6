/*
 * Reads one app version row from the cloud VersionApp table. Each row holds the version text,
 * note, file name, path and upload date, plus the App it belongs to and the brands it targets. A
 * named query looks a version up by id. There are no setters: the @Id on a field selects field
 * access, so the JPA provider fills the fields directly.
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
@Table(name = "VersionApp")
@NamedQuery(name = "VersionAppCloud.findByIdVersionApp", query = "SELECT c FROM VersionAppCloud c WHERE c.idVersionApp = :idVersionApp")
public class VersionAppCloud {

    @Id
    private Integer idVersionApp;
    /**
     * The idApp column holds the App key, and JPA resolves it to the whole AppCloud. A many-to-one
     * loads eagerly by default.
     */
    @ManyToOne
    @JoinColumn(name = "idApp")
    private AppCloud idApp;
    private String versionApp;
    private String notaVersionApp;
    private String nombreArchivoVersionApp;
    private String rutaVersionApp;
    /**
     * Only the date is kept; any time of day is dropped.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionApp;
    /**
     * Brands come from the VersionAppMarca join table, which has one row per version and brand
     * pair. The list loads lazily by default.
     */
    @ManyToMany
    @JoinTable(name = "VersionAppMarca", joinColumns = @JoinColumn(name = "idVersionApp"),
            inverseJoinColumns = @JoinColumn(name = "idMarca"))
    private List<MarcaCloud> marcaCloudList;

    public Integer getIdVersionApp() {
        return idVersionApp;
    }

    public AppCloud getIdApp() {
        return idApp;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public String getNotaVersionApp() {
        return notaVersionApp;
    }

    public String getNombreArchivoVersionApp() {
        return nombreArchivoVersionApp;
    }

    public String getRutaVersionApp() {
        return rutaVersionApp;
    }

    public Date getFechaAltaVersionApp() {
        return fechaAltaVersionApp;
    }

    public List<MarcaCloud> getMarcaCloudList() {
        return marcaCloudList;
    }
}
