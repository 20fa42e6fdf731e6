/*
 * Reads one script version row from the cloud VersionScript table. Each row holds the version
 * text, note, file name, path and upload date, the script it belongs to, and its target brands. A
 * named query fetches a row by id. Because @Id is on a field, the provider sets fields directly
 * and only getters are offered.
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
@Table(name = "VersionScript")
@NamedQuery(name = "VersionScriptCloud.findByIdVersionScript", query = "SELECT c FROM VersionScriptCloud c WHERE c.idVersionScript = :idVersionScript")
public class VersionScriptCloud {

    @Id
    private Integer idVersionScript;
    /**
     * The idScript column holds the script key, which JPA turns into the full ScriptCloud entity.
     * It loads eagerly by default for a many-to-one.
     */
    @ManyToOne
    @JoinColumn(name = "idScript")
    private ScriptCloud idScript;
    private String versionScript;
    private String notaVersionScript;
    private String nombreArchivoVersionScript;
    private String rutaVersionScript;
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionScript;
    /**
     * The brands for this version come through the VersionScriptMarca join table: idVersionScript
     * points at this row and idMarca at a brand. The list loads lazily by default.
     */
    @ManyToMany
    @JoinTable(name = "VersionScriptMarca", joinColumns = @JoinColumn(name = "idVersionScript"),
            inverseJoinColumns = @JoinColumn(name = "idMarca"))
    private List<MarcaCloud> marcaCloudList;

    public Integer getIdVersionScript() {
        return idVersionScript;
    }

    public ScriptCloud getIdScript() {
        return idScript;
    }

    public String getVersionScript() {
        return versionScript;
    }

    public String getNotaVersionScript() {
        return notaVersionScript;
    }

    public String getNombreArchivoVersionScript() {
        return nombreArchivoVersionScript;
    }

    public String getRutaVersionScript() {
        return rutaVersionScript;
    }

    public Date getFechaAltaVersionScript() {
        return fechaAltaVersionScript;
    }

    public List<MarcaCloud> getMarcaCloudList() {
        return marcaCloudList;
    }
}
