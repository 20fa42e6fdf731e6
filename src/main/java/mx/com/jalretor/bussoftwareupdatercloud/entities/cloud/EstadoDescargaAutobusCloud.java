/*
 * Maps the cloud-side EstadoDescargaAutobus table, a key plus a state label; the ID constructor
 * builds a reference for a download record.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EstadoDescargaAutobus")
public class EstadoDescargaAutobusCloud {

    @Id
    private Integer idEstadoDescargaAutobus;
    private String estadoDescargaAutobus;

    /**
     * No-argument constructor needed by JPA.
     */
    public EstadoDescargaAutobusCloud() {
    }

    public EstadoDescargaAutobusCloud(Integer idEstadoDescargaAutobus) {
        this.idEstadoDescargaAutobus = idEstadoDescargaAutobus;
    }
}
