/*
 * Maps the bus-side Script table with an ID, a script type, a name and a folder name, plus a named
 * query by idScript. The type is written through a setter but has no getter here.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "Script")
@NamedQuery(name = "ScriptBus.findByIdScript", query = "SELECT c FROM ScriptBus c WHERE c.idScript = :idScript")
public class ScriptBus {

    @Id
    private Integer idScript;
    /**
     * Many-to-one link to TipoScriptBus stored in the idTipoScript column.
     */
    @ManyToOne
    @JoinColumn(name = "idTipoScript")
    private TipoScriptBus idTipoScript;
    private String nombreScript;
    private String nombreCarpetaScript;

    /**
     * No-argument constructor needed by JPA.
     */
    public ScriptBus() {
    }

    /**
     * Fills only the key, so other columns and the type stay null until set.
     */
    public ScriptBus(Integer idScript) {
        this.idScript = idScript;
    }

    public Integer getIdScript() {
        return idScript;
    }

    public void setIdScript(Integer idScript) {
        this.idScript = idScript;
    }

    /**
     * Write-only from Java; nothing here reads the type back.
     */
    public void setIdTipoScript(TipoScriptBus idTipoScript) {
        this.idTipoScript = idTipoScript;
    }

    public String getNombreScript() {
        return nombreScript;
    }

    public void setNombreScript(String nombreScript) {
        this.nombreScript = nombreScript;
    }

    public String getNombreCarpetaScript() {
        return nombreCarpetaScript;
    }

    public void setNombreCarpetaScript(String nombreCarpetaScript) {
        this.nombreCarpetaScript = nombreCarpetaScript;
    }
}
