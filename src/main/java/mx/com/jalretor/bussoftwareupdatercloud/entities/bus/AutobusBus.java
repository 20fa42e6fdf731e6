/*
 * Maps the bus-side Autobus table, exposing its ID and its brand, read-only from Java.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "Autobus")
public class AutobusBus {

    @Id
    private Integer idAutobus;
    /**
     * The brand is loaded through the idMarca column; the streaming DAO reads it to filter cloud
     * versions.
     */
    @ManyToOne
    @JoinColumn(name = "idMarca")
    private MarcaBus idMarca;

    public Integer getIdAutobus() {
        return idAutobus;
    }

    public MarcaBus getIdMarca() {
        return idMarca;
    }
}
