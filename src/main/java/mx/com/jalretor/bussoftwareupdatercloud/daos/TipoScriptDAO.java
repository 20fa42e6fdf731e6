/*
 * Keeps the bus's local script-type table in line with the cloud one, reading and writing local
 * rows through manager and cloud rows through manager2. The constructor runs the comparison, which
 * loads both tables and leaves two id lists: ids found only on the bus and ids found only in the
 * cloud. The two get methods turn those ids into entities, and addNewTipoScript and
 * deleteOldTipoScript each write one local row in its own transaction. updateTiposScript merges
 * every cloud row into the bus. Each phase reports progress on the shared download window label.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.TipoScriptBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.TipoScriptCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class TipoScriptDAO implements ITipoScriptDAO {

	/**
	 * Its label receives the progress text of each phase.
	 */
	DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();

	JPAConnection jpa = JPAConnection
			.returnJPAConnection();
	EntityManager manager = jpa.getManager();
	EntityManager manager2 = jpa.getManager2();

	List<TipoScriptBus> tiposScriptBusList = new ArrayList<TipoScriptBus>();
	List<TipoScriptCloud> tiposScriptCloudList = new ArrayList<TipoScriptCloud>();
	/**
	 * Each id list is built twice because removeAll changes the list it is called on, so each
	 * subtraction needs an untouched copy of the other side.
	 */
	List<Integer> tiposScriptBusIdListTemp = new ArrayList<Integer>();
	List<Integer> tiposScriptCloudIdListTemp = new ArrayList<Integer>();
	List<Integer> tiposScriptBusIdListTemp2 = new ArrayList<Integer>();
	List<Integer> tiposScriptCloudIdListTemp2 = new ArrayList<Integer>();
	List<Integer> tiposScriptBusIdList = new ArrayList<Integer>();
	List<Integer> tiposScriptCloudIdList = new ArrayList<Integer>();
	List<TipoScriptCloud> tiposScriptCloudNeededList = new ArrayList<TipoScriptCloud>();
	List<TipoScriptBus> tiposScriptBusToDeleteList = new ArrayList<TipoScriptBus>();

	String jpql = "SELECT c FROM TipoScriptBus c";
	String jpql2 = "SELECT c FROM TipoScriptCloud c";

	public TipoScriptDAO() {

		// Running the comparison here means the get and update methods always find their lists
		// already filled.
		compareTiposScript();

	}

	@Override
	public void compareTiposScript() {

		System.out.println("Comparando Tipos Script");

		downloadWindow.getLblDescargando().setText("Comparando Tipos Script...");

		TypedQuery<TipoScriptBus> query = manager.createQuery(
				jpql, TipoScriptBus.class);
		TypedQuery<TipoScriptCloud> query2 = manager2
				.createQuery(jpql2, TipoScriptCloud.class);

		tiposScriptBusList = query.getResultList();
		tiposScriptCloudList = query2.getResultList();

		tiposScriptBusList.forEach(tipoScriptBus -> {

			tiposScriptBusIdListTemp.add(tipoScriptBus.getIdTipoScript());
			tiposScriptBusIdListTemp2.add(tipoScriptBus.getIdTipoScript());

		});

		tiposScriptCloudList.forEach(tipoScriptCloud -> {

			tiposScriptCloudIdListTemp.add(tipoScriptCloud.getIdTipoScript());
			tiposScriptCloudIdListTemp2.add(tipoScriptCloud.getIdTipoScript());

		});

		// Example: bus ids [1,2,3] and cloud ids [2,3,4] leave the bus list as [1] (to delete) and
		// the cloud list as [4] (to download).
		tiposScriptBusIdListTemp.removeAll(tiposScriptCloudIdListTemp);
		tiposScriptCloudIdListTemp2.removeAll(tiposScriptBusIdListTemp2);

		// Plain reference assignments, so the result lists are the same objects as the reduced
		// temporary lists.
		tiposScriptBusIdList = tiposScriptBusIdListTemp;
		tiposScriptCloudIdList = tiposScriptCloudIdListTemp2;

	}

	@Override
	public List<TipoScriptCloud> getTiposScriptToDownload() {

		if (tiposScriptCloudIdList.isEmpty()) {

			System.out.println(
					"------ Todos los Tipos Script están actualizados -------");

		} else {

			downloadWindow.getLblDescargando().setText("Insertando Tipos Script...");

			for (Integer tipoScriptCloudId : tiposScriptCloudIdList) {

				TypedQuery<TipoScriptCloud> namedQuery = manager2
						.createNamedQuery(
								"TipoScriptCloud.findByIdTipoScript",
								TipoScriptCloud.class);

				namedQuery.setParameter("idTipoScript", tipoScriptCloudId);

				// getSingleResult throws if the id matches no row or several rows.
				tiposScriptCloudNeededList.add(namedQuery.getSingleResult());

			}

		}

		// The same field list is returned on every call, and each call appends to it.
		return tiposScriptCloudNeededList;
	}

	@Override
	public List<TipoScriptBus> getTiposScriptToDelete() {

		if (tiposScriptBusIdList.isEmpty()) {

			System.out.println(
					"------ No hay sobrantes en Tipos Script del autobus -------");

		} else {

			downloadWindow.getLblDescargando().setText("Eliminando Tipos Script...");

			for (Integer tipoScriptBusId : tiposScriptBusIdList) {

				TypedQuery<TipoScriptBus> namedQuery = manager
						.createNamedQuery(
								"TipoScriptBus.findByIdTipoScript",
								TipoScriptBus.class);

				namedQuery.setParameter("idTipoScript", tipoScriptBusId);

				tiposScriptBusToDeleteList.add(namedQuery.getSingleResult());

			}

		}

		return tiposScriptBusToDeleteList;
	}

	@Override
	public TipoScriptBus addNewTipoScript(TipoScriptCloud tipoScriptCloud) {

		TipoScriptBus tipoScriptBus = new TipoScriptBus();

		try {

			// The cloud id is reused as the local key, so the next comparison sees this row as
			// present on both sides.
			tipoScriptBus.setIdTipoScript(tipoScriptCloud.getIdTipoScript());

			tipoScriptBus.setTipoScript(tipoScriptCloud.getTipoScript());

			manager.getTransaction().begin();
			manager.persist(tipoScriptBus);
			manager.getTransaction().commit();

		} catch (PersistenceException ex) {

			// If the commit fails, the unsaved tipoScriptBus is still returned to the caller.
			jpa.rollback(manager);

			System.out.println(
					"Ha ocurrido una excepcion sql agregando un nuevo Tipo Script en el autobús");

			ex.printStackTrace();

		}

		return tipoScriptBus;
	}

	@Override
	public String deleteOldTipoScript(TipoScriptBus tipoScriptBus) {

		String nombre = null;

		try {

			// The name is read before removal, so the caller gets it even when the removal fails.
			nombre = tipoScriptBus.getTipoScript();

			manager.getTransaction().begin();
			// remove only accepts an entity managed by this manager, such as those returned by
			// getTiposScriptToDelete.
			manager.remove(tipoScriptBus);
			manager.getTransaction().commit();

		} catch (PersistenceException ex) {

			jpa.rollback(manager);

			System.out.println(
					"Ha ocurrido una excepcion sql eliminando un Tipo Script sobrante en el autobús");

			ex.printStackTrace();

		}

		return nombre;
	}

	@Override
	public List<TipoScriptBus> updateTiposScript() {

		// This checks the full cloud list, not the difference, so every cloud row is merged,
		// including ones just inserted.
		if (tiposScriptCloudList.isEmpty()) {

			System.out.println("------ No hay Tipos Script en la nube -------");

		} else {

			downloadWindow.getLblDescargando().setText("Actualizando Tipos Script...");

			for (TipoScriptCloud tipoScriptCloud : tiposScriptCloudList) {

				try {

					TipoScriptBus tipoScriptBus = new TipoScriptBus();

					tipoScriptBus.setIdTipoScript(tipoScriptCloud.getIdTipoScript());

					tipoScriptBus.setTipoScript(tipoScriptCloud.getTipoScript());

					manager.getTransaction().begin();
					// merge updates the local row with this id if one exists and inserts it
					// otherwise.
					manager.merge(tipoScriptBus);
					manager.getTransaction().commit();

				} catch (PersistenceException ex) {

					jpa.rollback(manager);

					System.out.println(
							"Ha ocurrido una excepcion sql actualizando un Tipo Script en el autobús");

					ex.printStackTrace();

				}

			}

		}

		// Returns the bus rows as loaded during the comparison; the merged entities are not
		// collected.
		return tiposScriptBusList;
	}

}
