/*
 * Maps the bus-side VersionApp table: one version of an app with its version label, note, file
 * name, stored path and creation date. A named query finds a row by idVersionApp. Only the ID,
 * version label and path have getters; the other fields are write-only from Java.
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
@Table(name = "VersionApp")
@NamedQuery(name = "VersionAppBus.findByIdVersionApp", query = "SELECT c FROM VersionAppBus c WHERE c.idVersionApp = :idVersionApp")
public class VersionAppBus {

    /**
     * The key is assigned by callers, not generated.
     */
    @Id
    private Integer idVersionApp;
    /**
     * Many-to-one link to AppBus through the idApp column.
     */
    @ManyToOne
    @JoinColumn(name = "idApp")
    private AppBus idApp;
    private String versionApp;
    private String notaVersionApp;
    private String nombreArchivoVersionApp;
    /**
     * Has both getter and setter, so callers can read back where the file is stored on the bus.
     */
    private String rutaVersionApp;
    /**
     * DATE keeps only the calendar date, so any time of day in the Date is dropped on storage.
     */
    @Temporal(TemporalType.DATE)
    private Date fechaAltaVersionApp;

    public Integer getIdVersionApp() {
        return idVersionApp;
    }

    public void setIdVersionApp(Integer idVersionApp) {
        this.idVersionApp = idVersionApp;
    }

    public void setIdApp(AppBus idApp) {
        this.idApp = idApp;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public void setNotaVersionApp(String notaVersionApp) {
        this.notaVersionApp = notaVersionApp;
    }

    public void setNombreArchivoVersionApp(String nombreArchivoVersionApp) {
        this.nombreArchivoVersionApp = nombreArchivoVersionApp;
    }

    public String getRutaVersionApp() {
        return rutaVersionApp;
    }

    public void setRutaVersionApp(String rutaVersionApp) {
        this.rutaVersionApp = rutaVersionApp;
    }

    public void setFechaAltaVersionApp(Date fechaAltaVersionApp) {
        this.fechaAltaVersionApp = fechaAltaVersionApp;
    }
}
