/*
 * Maps the AutobusLocal table, whose single row links to the bus record and through it to the
 * brand.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "AutobusLocal")
public class AutobusLocalBus {

    @Id
    private Integer idAutobusLocal;
    /**
     * Joined on the idAutobus column; getters give AutobusLocal, then Autobus, then Marca.
     */
    @ManyToOne
    @JoinColumn(name = "idAutobus")
    private AutobusBus idAutobus;

    public AutobusBus getIdAutobus() {
        return idAutobus;
    }
}
