/*
 * Maps the bus-side Streaming table with ID, name and folder name, plus a named query by
 * idStreaming. The streaming DAO builds instances with the ID-only constructor to point new
 * version rows at an existing streaming.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.bus;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "Streaming")
@NamedQuery(name = "StreamingBus.findByIdStreaming", query = "SELECT c FROM StreamingBus c WHERE c.idStreaming = :idStreaming")
public class StreamingBus {

    /**
     * The key is set by callers, not generated.
     */
    @Id
    private Integer idStreaming;
    private String nombreStreaming;
    private String nombreCarpetaStreaming;

    public StreamingBus() {
    }

    /**
     * Leaves name and folder null; when used as a reference, only the key matters for the join
     * column.
     */
    public StreamingBus(Integer idStreaming) {
        this.idStreaming = idStreaming;
    }

    public Integer getIdStreaming() {
        return idStreaming;
    }

    public void setIdStreaming(Integer idStreaming) {
        this.idStreaming = idStreaming;
    }

    public String getNombreStreaming() {
        return nombreStreaming;
    }

    public void setNombreStreaming(String nombreStreaming) {
        this.nombreStreaming = nombreStreaming;
    }

    public String getNombreCarpetaStreaming() {
        return nombreCarpetaStreaming;
    }

    public void setNombreCarpetaStreaming(String nombreCarpetaStreaming) {
        this.nombreCarpetaStreaming = nombreCarpetaStreaming;
    }
}
