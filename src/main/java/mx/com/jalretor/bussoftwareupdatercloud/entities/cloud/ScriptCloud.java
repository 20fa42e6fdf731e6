/*
 * Maps the cloud-side Script table, read-only from Java: ID, script type, name and folder name,
 * with a named query by idScript.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "Script")
@NamedQuery(name = "ScriptCloud.findByIdScript", query = "SELECT c FROM ScriptCloud c WHERE c.idScript = :idScript")
public class ScriptCloud {

    @Id
    private Integer idScript;
    /**
     * Many-to-one link to TipoScriptCloud through the idTipoScript column, readable through the
     * getter.
     */
    @ManyToOne
    @JoinColumn(name = "idTipoScript")
    private TipoScriptCloud idTipoScript;
    private String nombreScript;
    private String nombreCarpetaScript;

    public Integer getIdScript() {
        return idScript;
    }

    public TipoScriptCloud getIdTipoScript() {
        return idTipoScript;
    }

    public String getNombreScript() {
        return nombreScript;
    }

    public String getNombreCarpetaScript() {
        return nombreCarpetaScript;
    }
}
