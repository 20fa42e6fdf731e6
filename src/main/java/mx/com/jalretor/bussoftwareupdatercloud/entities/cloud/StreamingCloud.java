/*
 * Maps the cloud-side Streaming table, read-only from Java, with ID, name and folder name and a
 * named query by idStreaming. The streaming DAO reads its ID and folder name to build bus-side
 * version rows.
 */
package mx.com.jalretor.bussoftwareupdatercloud.entities.cloud;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "Streaming")
@NamedQuery(name = "StreamingCloud.findByIdStreaming", query = "SELECT c FROM StreamingCloud c WHERE c.idStreaming = :idStreaming")
public class StreamingCloud {

    @Id
    private Integer idStreaming;
    private String nombreStreaming;
    /**
     * The folder name is appended to a fixed prefix to form the bus path of a new version.
     */
    private String nombreCarpetaStreaming;

    public Integer getIdStreaming() {
        return idStreaming;
    }

    public String getNombreStreaming() {
        return nombreStreaming;
    }

    public String getNombreCarpetaStreaming() {
        return nombreCarpetaStreaming;
    }
}
