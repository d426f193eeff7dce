package unnamed;

import android.os.Binder;

import com.honeywell.hsg.intrusion.myhomecontroller.services.StatusService;

/**
 * Hands the running status service to the screens that bind to it.
 */
public final class ServiceBinder extends Binder {

	/**
	 * Clients in the same process get this service object directly through the binder.
	 */
	private final StatusService service;

	public ServiceBinder(StatusService service) {
		this.service = service;
	}

	public StatusService getService() {
		return service;
	}
}
