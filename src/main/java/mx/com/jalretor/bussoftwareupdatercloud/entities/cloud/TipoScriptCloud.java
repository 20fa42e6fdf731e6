/*
 * Maps the cloud TipoScript table as a JPA entity: an id and a name, read through getters, with a
 * named query that fetches one row by id.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "TipoScript")
@NamedQuery(name = "TipoScriptCloud.findByIdTipoScript", query = "SELECT c FROM TipoScriptCloud c WHERE c.idTipoScript = :idTipoScript")
public class TipoScriptCloud {

    @Id
    private Integer idTipoScript;
    private String tipoScript;

    public Integer getIdTipoScript() {
        return idTipoScript;
    }

    public String getTipoScript() {
        return tipoScript;
    }
}
