/*
 * Maps the bus-side VersionScript table, holding a script version with its label, note, file name,
 * path and creation date, linked to its script. A named query finds a row by idVersionScript. Only
 * the ID, version label and path can be read back through getters.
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
@Table(name = "VersionScript")
@NamedQuery(name = "VersionScriptBus.findByIdVersionScript", query = "SELECT c FROM VersionScriptBus c WHERE c.idVersionScript = :idVersionScript")
public class VersionScriptBus {

    /**
     * Assigned by callers, with no generated value.
     */
    @Id
    private Integer idVersionScript;
    /**
     * Many-to-one link to ScriptBus using the idScript column.
     */
    @ManyToOne
    @JoinColumn(name = "idScript")
    private ScriptBus idScript;
    private String versionScript;
    private String notaVersionScript;
    private String nombreArchivoVersionScript;
    /**
     * Readable and writable, so the stored location can be read back after loading.
     */
    private String rutaVersionScript;
    /**
     * DATE mapping drops the time of day.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionScript;

    public Integer getIdVersionScript() {
        return idVersionScript;
    }

    public void setIdVersionScript(Integer idVersionScript) {
        this.idVersionScript = idVersionScript;
    }

    public void setIdScript(ScriptBus idScript) {
        this.idScript = idScript;
    }

    public String getVersionScript() {
        return versionScript;
    }

    public void setVersionScript(String versionScript) {
        this.versionScript = versionScript;
    }

    public void setNotaVersionScript(String notaVersionScript) {
        this.notaVersionScript = notaVersionScript;
    }

    public void setNombreArchivoVersionScript(String nombreArchivoVersionScript) {
        this.nombreArchivoVersionScript = nombreArchivoVersionScript;
    }

    public String getRutaVersionScript() {
        return rutaVersionScript;
    }

    public void setRutaVersionScript(String rutaVersionScript) {
        this.rutaVersionScript = rutaVersionScript;
    }

    public void setFechaAltaVersionScript(Date fechaAltaVersionScript) {
        this.fechaAltaVersionScript = fechaAltaVersionScript;
    }
}
