/*
 * Passes the given tipo string unchanged to the DAO's addNewDescargaAutobus, holding no logic or
 * state of its own.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import mx.com.jalretor.bussoftwareupdatercloud.daos.DescargaAutobusDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.IDescargaAutobusDAO;

public class DescargaAutobusController {
	
	IDescargaAutobusDAO descargaAutobusDAO = new DescargaAutobusDAO();
	
	public void uploadDescargasAutobus(String tipo) {
		descargaAutobusDAO.addNewDescargaAutobus(tipo);
	}
}
