/*
 * Maps the bus-side Marca table with only its Integer key.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "Marca")
public class MarcaBus {

    @Id
    private Integer idMarca;

    public Integer getIdMarca() {
        return idMarca;
    }
}
