/*
 * Declares the single call that records a download outcome by type.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

public interface IDescargaAutobusDAO {
    
    void addNewDescargaAutobus(String tipo);
}
