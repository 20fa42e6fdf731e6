/*
 * Lazily builds one shared instance that opens two JPA persistence units,
 * BusSoftwareUpdaterCloudPU and BusSoftwareUpdaterCloudPU2, each with a single EntityManager
 * handed out by getManager and getManager2. Callers get it from returnJPAConnection, share both
 * managers, and call closeEntityManagers when done.
 */
package mx.com.jalretor.bussoftwareupdatercloud.connections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;

import mx.com.jalretor.bussoftwareupdatercloud.views.DownloadWindow;

public class JPAConnection {
	
	/**
	 * Field initializers run before the constructor body, so this window is ready for the error
	 * path below.
	 */
	DownloadWindow downloadWindow = DownloadWindow.returnDownloadWindow();
	
	public static JPAConnection jpaConnection = null;

	private EntityManagerFactory factory = null;
	private EntityManagerFactory factory2 = null;
	private EntityManager manager = null;
	private EntityManager manager2 = null;
 
	private JPAConnection() {
		try {
		 factory = Persistence.createEntityManagerFactory("BusSoftwareUpdaterCloudPU"); 
		 factory2 = Persistence.createEntityManagerFactory("BusSoftwareUpdaterCloudPU2"); 
		 manager = factory.createEntityManager();
		 manager2 = factory2.createEntityManager();
		} catch (PersistenceException ex) {
			// If either unit fails to open, the label shows ERROR and the process exits with
			// status 0, so no partly built instance is ever returned.
			downloadWindow.getLblDescargando().setText("ERROR");
			System.exit(0);
		}
	}

	public static synchronized JPAConnection returnJPAConnection() {
		if (jpaConnection == null) {
			jpaConnection = new JPAConnection();
		}
		return jpaConnection;
	}

	public EntityManager getManager() {
		return manager;
	}

	public EntityManager getManager2() {
		return manager2;
	}

	//Deshace la transacción que una operación fallida dejó abierta, para que la siguiente pueda empezar
	public void rollback(EntityManager entityManager) {
		if (entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().rollback();
		}
	}
	/**
	 * Managers close before their factories. The fields are not cleared, so returnJPAConnection
	 * keeps returning this same, now closed, instance.
	 */
	public void closeEntityManagers() {
		if (manager!=null) {
			manager.close();
		}
		if (manager2!=null) {
			manager2.close();
		}
		if (factory != null)
		{
			factory.close();
		}
		if (factory2 != null)
		{
			factory2.close();
		}
	}
}
