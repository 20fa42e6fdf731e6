/*
 * Maps the cloud-side App table with ID, name and folder name. It has getters only and a named
 * query by idApp.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Uses the same table name as AppBus and is told apart by the persistence context used to read it.
 */
@Entity
@Table(name = "App")
@NamedQuery(name = "AppCloud.findByIdApp", query = "SELECT c FROM AppCloud c WHERE c.idApp = :idApp")
public class AppCloud {

    @Id
    private Integer idApp;
    private String nombreApp;
    private String nombreCarpetaApp;

    public Integer getIdApp() {
        return idApp;
    }

    public String getNombreApp() {
        return nombreApp;
    }

    public String getNombreCarpetaApp() {
        return nombreCarpetaApp;
    }
}
