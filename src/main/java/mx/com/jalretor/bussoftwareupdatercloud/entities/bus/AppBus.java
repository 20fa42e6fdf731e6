/*
 * Maps the bus-side App table, holding an ID, name and folder name, and declares
 * AppBus.findByIdApp to look up one row by idApp.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "App")
@NamedQuery(name = "AppBus.findByIdApp", query = "SELECT c FROM AppBus c WHERE c.idApp = :idApp")
public class AppBus {

    /**
     * The key has no generation strategy, so callers must set it before persisting.
     */
    @Id
    private Integer idApp;
    private String nombreApp;
    private String nombreCarpetaApp;

    /**
     * JPA needs this no-argument constructor to build instances when loading rows.
     */
    public AppBus() {
    }

    /**
     * Sets only the key and leaves name and folder null; such an object can serve as a reference
     * to an existing row.
     */
    public AppBus(Integer idApp) {
        this.idApp = idApp;
    }

    public Integer getIdApp() {
        return idApp;
    }

    public void setIdApp(Integer idApp) {
        this.idApp = idApp;
    }

    public String getNombreApp() {
        return nombreApp;
    }

    public void setNombreApp(String nombreApp) {
        this.nombreApp = nombreApp;
    }

    public String getNombreCarpetaApp() {
        return nombreCarpetaApp;
    }

    public void setNombreCarpetaApp(String nombreCarpetaApp) {
        this.nombreCarpetaApp = nombreCarpetaApp;
    }
}
