/*
 * Maps the cloud-side Autobus table by its key alone; the ID constructor creates a reference for
 * the download record's foreign key.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "Autobus")
public class AutobusCloud {

    @Id
    private Integer idAutobus;

    /**
     * No-argument constructor required by JPA.
     */
    public AutobusCloud() {
    }

    public AutobusCloud(Integer idAutobus) {
        this.idAutobus = idAutobus;
    }
}
