/*
 * Maps the bus-side TipoScript table, a key and a type label, with a named query that finds a row
 * by idTipoScript.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TipoScript")
@NamedQuery(name = "TipoScriptBus.findByIdTipoScript", query = "SELECT c FROM TipoScriptBus c WHERE c.idTipoScript = :idTipoScript")
public class TipoScriptBus {

    /**
     * Set by callers; there is no generated value.
     */
    @Id
    private Integer idTipoScript;
    private String tipoScript;

    public TipoScriptBus() {
    }

    /**
     * Sets only the key so the object can be linked from ScriptBus without loading the label.
     */
    public TipoScriptBus(Integer idTipoScript) {
        this.idTipoScript = idTipoScript;
    }

    public Integer getIdTipoScript() {
        return idTipoScript;
    }

    public void setIdTipoScript(Integer idTipoScript) {
        this.idTipoScript = idTipoScript;
    }

    public String getTipoScript() {
        return tipoScript;
    }

    public void setTipoScript(String tipoScript) {
        this.tipoScript = tipoScript;
    }
}
