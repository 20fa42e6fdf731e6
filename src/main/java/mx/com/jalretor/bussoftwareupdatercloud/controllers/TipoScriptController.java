/*
 * Mirrors script types between the DAO's lists without touching the file system. deleteTiposScript
 * deletes each type the DAO lists for removal, and addUpdateTiposScript adds each type it lists
 * for download before calling updateTiposScript once.
 */
package mx.com.jalretor.bussoftwareupdatercloud.controllers;

import java.util.List;

import mx.com.jalretor.bussoftwareupdatercloud.daos.ITipoScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.daos.TipoScriptDAO;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.TipoScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.TipoScriptCloud;

public class TipoScriptController {

	ITipoScriptDAO tipoScriptDAO = new TipoScriptDAO();
	boolean flag = false;
	boolean flag2 = false;
	boolean flagUpdate = true;

	public void deleteTiposScript() {
		List<TipoScriptBus> tiposScriptToDelete = tipoScriptDAO.getTiposScriptToDelete();
		for (TipoScriptBus tipoScriptBus : tiposScriptToDelete) {
			tipoScriptDAO.deleteOldTipoScript(tipoScriptBus);
		}
	}

	public void addUpdateTiposScript() {
		List<TipoScriptCloud> tiposScriptToDownload = tipoScriptDAO.getTiposScriptToDownload();
		for (TipoScriptCloud tipoScriptCloud : tiposScriptToDownload) {
			tipoScriptDAO.addNewTipoScript(tipoScriptCloud);
		}
		// Called after the loop even when the download list is empty.
		tipoScriptDAO.updateTiposScript();
	}

}
