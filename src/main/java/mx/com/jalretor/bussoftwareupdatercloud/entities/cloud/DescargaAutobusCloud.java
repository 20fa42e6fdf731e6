/*
 * Maps the cloud-side DescargaAutobus table: one download record per bus with a state and a
 * timestamp. All fields are write-only from Java.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "DescargaAutobus")
public class DescargaAutobusCloud {

    /**
     * IDENTITY lets the database assign the key on insert, so it can stay null before persisting.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idDescargaAutobus;
    /**
     * Many-to-one to AutobusCloud through the idAutobus column.
     */
    @ManyToOne
    @JoinColumn(name = "idAutobus")
    private AutobusCloud idAutobus;
    /**
     * Many-to-one to the download state through idEstadoDescargaAutobus.
     */
    @ManyToOne
    @JoinColumn(name = "idEstadoDescargaAutobus")
    private EstadoDescargaAutobusCloud idEstadoDescargaAutobus;
    /**
     * TIMESTAMP keeps both date and time, unlike the DATE fields of the version entities.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaDescargaAutobus;

    public void setIdDescargaAutobus(Integer idDescargaAutobus) {
        this.idDescargaAutobus = idDescargaAutobus;
    }

    public void setIdAutobus(AutobusCloud idAutobus) {
        this.idAutobus = idAutobus;
    }

    public void setIdEstadoDescargaAutobus(EstadoDescargaAutobusCloud idEstadoDescargaAutobus) {
        this.idEstadoDescargaAutobus = idEstadoDescargaAutobus;
    }

    public void setFechaDescargaAutobus(Date fechaDescargaAutobus) {
        this.fechaDescargaAutobus = fechaDescargaAutobus;
    }
}
