/*
 * Keeps the bus's local app-version table in line with the cloud, but only for cloud versions
 * linked to the brand of the bus's own record. The constructor runs the comparison. It reads the
 * single local bus row and filters the cloud versions by brand. Then it leaves two id lists:
 * versions only on the bus and filtered versions only in the cloud. The get methods resolve those
 * ids to entities. addNewVersionApp stores a new local row under a local app folder,
 * deleteOldVersionApp removes one, and updateVersionesApp merges each filtered cloud version while
 * keeping the stored local path. Local rows go through manager, cloud rows through manager2, and
 * progress goes to the download window label.
 */
package mx.com.jalretor.bussoftwareupdatercloud.daos;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import mx.com.jalretor.bussoftwareupdatercloud.connections.JPAConnection;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.AutobusLocalBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.bus.VersionAppBus;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.MarcaCloud;
import mx.com.jalretor.bussoftwareupdatercloud.entities.cloud.VersionAppCloud;
import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class VersionAppDAO implements IVersionAppDAO {

	DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();

	JPAConnection jpa = JPAConnection
			.returnJPAConnection();
	EntityManager manager = jpa.getManager();
	EntityManager manager2 = jpa.getManager2();

	/**
	 * Replaced by the row read during the comparison, whose brand drives the filter.
	 */
	AutobusLocalBus autobusLocalBus = new AutobusLocalBus();
	List<VersionAppBus> versionesAppBusList = new ArrayList<VersionAppBus>();
	List<VersionAppCloud> versionesAppCloudList = new ArrayList<VersionAppCloud>();
	List<MarcaCloud> marcasCloudList = new ArrayList<MarcaCloud>();
	List<Integer> versionesAppBusIdListTemp = new ArrayList<Integer>();
	List<Integer> versionesAppCloudIdListTemp = new ArrayList<Integer>();
	List<Integer> versionesAppBusIdListTemp2 = new ArrayList<Integer>();
	List<Integer> versionesAppCloudIdListTemp2 = new ArrayList<Integer>();
	List<Integer> versionesAppBusIdList = new ArrayList<Integer>();
	List<Integer> versionesAppCloudIdList = new ArrayList<Integer>();
	List<VersionAppCloud> versionesAppCloudNeededList = new ArrayList<VersionAppCloud>();
	List<VersionAppBus> versionesAppBusToDeleteList = new ArrayList<VersionAppBus>();

	/**
	 * Reads the bus's own record, which compareVersionesApp expects to be a single row.
	 */
	String jpql = "SELECT c FROM AutobusLocalBus c";
	String jpql2 = "SELECT c FROM VersionAppBus c";
	String jpql3 = "SELECT c FROM VersionAppCloud c";

	public VersionAppDAO() {

		compareVersionesApp();

	}

	@Override
	public void compareVersionesApp() {

		System.out.println("Comparando Versiones App");

		downloadWindow.getLblDescargando().setText("Comparando Versiones App...");

		TypedQuery<AutobusLocalBus> query = manager.createQuery(
				jpql, AutobusLocalBus.class);
		TypedQuery<VersionAppBus> query2 = manager
				.createQuery(jpql2, VersionAppBus.class);
		TypedQuery<VersionAppCloud> query3 = manager2
				.createQuery(jpql3, VersionAppCloud.class);

		// getSingleResult throws unless the local bus table holds exactly one row, and the
		// constructor then fails.
		autobusLocalBus = query.getSingleResult();
		List<VersionAppCloud> versionesAppCloudListTemp = query3.getResultList();

		// Keep only the cloud versions that belong to this bus's brand
		for (VersionAppCloud versionAppCloud : versionesAppCloudListTemp) {
			// The bus brand is reached through the local record's bus and then its brand.
			for (MarcaCloud marcaCloud : versionAppCloud.getMarcaCloudList()) {
				if (marcaCloud.getIdMarca() == autobusLocalBus.getIdAutobus()
						.getIdMarca().getIdMarca()) {
					versionesAppCloudList.add(versionAppCloud);
				}
			}

		}

		// Local versions are not filtered by brand. If the bus brand is 5 and local version 7
		// exists in the cloud only for brand 3, id 7 lands in the delete list.
		versionesAppBusList = query2.getResultList();

		versionesAppBusList.forEach(versionAppBus -> {

			versionesAppBusIdListTemp.add(versionAppBus.getIdVersionApp());
			versionesAppBusIdListTemp2.add(versionAppBus.getIdVersionApp());

		});

		versionesAppCloudList.forEach(versionAppCloud -> {

			versionesAppCloudIdListTemp.add(versionAppCloud.getIdVersionApp());
			versionesAppCloudIdListTemp2.add(versionAppCloud.getIdVersionApp());

		});

		// Same subtraction as for script types: bus ids [1,2] and filtered cloud ids [2,3] give
		// [1] to delete and [3] to download.
		versionesAppBusIdListTemp.removeAll(versionesAppCloudIdListTemp);
		versionesAppCloudIdListTemp2.removeAll(versionesAppBusIdListTemp2);

		versionesAppBusIdList = versionesAppBusIdListTemp;
		versionesAppCloudIdList = versionesAppCloudIdListTemp2;

	}

	@Override
	public List<VersionAppCloud> getVersionesAppToDownload() {

		if (versionesAppCloudIdList.isEmpty()) {

			System.out.println(
					"------ Todas las Versiones App están actualizados -------");

		} else {

			for (Integer versionAppCloudId : versionesAppCloudIdList) {

				TypedQuery<VersionAppCloud> namedQuery = manager2
						.createNamedQuery(
								"VersionAppCloud.findByIdVersionApp",
								VersionAppCloud.class);

				namedQuery.setParameter("idVersionApp", versionAppCloudId);

				// getSingleResult throws if the id matches no cloud row or several rows.
				versionesAppCloudNeededList.add(namedQuery.getSingleResult());

			}

		}

		// This field list is shared across calls and only grows.
		return versionesAppCloudNeededList;
	}

	@Override
	public List<VersionAppBus> getVersionesAppToDelete() {

		if (versionesAppBusIdList.isEmpty()) {

			System.out.println(
					"------ No hay sobrantes en Versiones App del autobus -------");

		} else {

			downloadWindow.getLblDescargando().setText("Eliminando Versiones App...");

			for (Integer versionAppBusId : versionesAppBusIdList) {

				TypedQuery<VersionAppBus> namedQuery = manager
						.createNamedQuery(
								"VersionAppBus.findByIdVersionApp",
								VersionAppBus.class);

				namedQuery.setParameter("idVersionApp", versionAppBusId);

				versionesAppBusToDeleteList.add(namedQuery.getSingleResult());

			}

		}

		return versionesAppBusToDeleteList;
	}

	@Override
	public VersionAppBus addNewVersionApp(VersionAppCloud versionAppCloud) {

		VersionAppBus versionAppBus = new VersionAppBus();

		try {

			versionAppBus.setIdVersionApp(versionAppCloud.getIdVersionApp());
			// Only the app id is copied, so the new row points at the local app with that same
			// key.
			AppBus appBus = new AppBus(versionAppCloud.getIdApp().getIdApp());
			versionAppBus.setIdApp(appBus);
			versionAppBus.setVersionApp(versionAppCloud.getVersionApp());
			versionAppBus.setNotaVersionApp(versionAppCloud.getNotaVersionApp());
			versionAppBus.setNombreArchivoVersionApp(
					versionAppCloud.getNombreArchivoVersionApp());
			// The path is the fixed directory plus the cloud app's folder name; a folder "Player"
			// gives "/home/autobus/Software/Apps/Player".
			versionAppBus.setRutaVersionApp(
					"/home/autobus/Software/Apps/" + versionAppCloud.getIdApp()
							.getNombreCarpetaApp());
			versionAppBus.setFechaAltaVersionApp(
					versionAppCloud.getFechaAltaVersionApp());

			manager.getTransaction().begin();
			manager.persist(versionAppBus);
			manager.getTransaction().commit();

		} catch (PersistenceException ex) {

			jpa.rollback(manager);

			System.out.println(
					"Ha ocurrido una excepcion sql agregando una nueva VersionApp en el autobús");

			ex.printStackTrace();

			versionAppBus = null;

		}

		// On a PersistenceException null is returned, since nothing was stored.
		return versionAppBus;
	}

	@Override
	public String deleteOldVersionApp(VersionAppBus versionAppBus) {

		String nombre = null;

		try {

			// Read before removal, so the name comes back even if the transaction fails.
			nombre = versionAppBus.getVersionApp();

			manager.getTransaction().begin();
			// The entity must be managed by manager, as those from getVersionesAppToDelete are.
			manager.remove(versionAppBus);
			manager.getTransaction().commit();

		} catch (PersistenceException ex) {

			jpa.rollback(manager);

			System.out.println(
					"Ha ocurrido una excepcion sql eliminando una VersionApp sobrante en el autobús");

			ex.printStackTrace();

		}

		return nombre;
	}

	@Override
	public List<VersionAppBus> updateVersionesApp() {

		// This is the brand-filtered list, so it is also empty when no cloud version matches the
		// bus brand.
		if (versionesAppCloudList.isEmpty()) {

			System.out.println("------ No hay Versiones App en la nube -------");

		} else {

			downloadWindow.getLblDescargando().setText("Actualizando Versiones App...");

			for (VersionAppCloud versionAppCloud : versionesAppCloudList) {

				try {

					// Existing local record, used to keep its local path
					VersionAppBus versionAppBusTemp = manager
							.find(VersionAppBus.class,
									versionAppCloud.getIdVersionApp());

					VersionAppBus versionAppBus = new VersionAppBus();

					versionAppBus
							.setIdVersionApp(versionAppCloud.getIdVersionApp());
					AppBus appBus = new AppBus(
							versionAppCloud.getIdApp().getIdApp());
					versionAppBus.setIdApp(appBus);
					versionAppBus.setVersionApp(versionAppCloud.getVersionApp());
					versionAppBus.setNotaVersionApp(
							versionAppCloud.getNotaVersionApp());
					versionAppBus.setNombreArchivoVersionApp(
							versionAppCloud.getNombreArchivoVersionApp());
					// The local path is kept rather than rebuilt, so the path chosen by
					// addNewVersionApp survives later updates.
					versionAppBus.setRutaVersionApp(
							versionAppBusTemp.getRutaVersionApp());
					versionAppBus.setFechaAltaVersionApp(
							versionAppCloud.getFechaAltaVersionApp());

					manager.getTransaction().begin();
					// merge copies these fields onto the local row with the same id, or inserts
					// one if none exists.
					manager.merge(versionAppBus);
					manager.getTransaction().commit();

				} catch (PersistenceException ex) {

					// A failed row is rolled back and skipped; the loop goes on with the next
					// cloud version.
					jpa.rollback(manager);

					System.out.println(
							"Ha ocurrido una excepcion sql actualizando una VersionApp en el autobús");

					ex.printStackTrace();

				}

			}

		}

		// Returns the unfiltered bus rows from the comparison, not the merged results.
		return versionesAppBusList;
	}

}
