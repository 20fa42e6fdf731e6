/*
 * Maps the cloud-side Marca table with a primitive int key; the streaming DAO compares it to the
 * bus brand's Integer key.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "Marca")
public class MarcaCloud {

    @Id
    private int idMarca;

    public int getIdMarca() {
        return idMarca;
    }
}
