/*
 * Specialises the base background audio service by giving it a new ServiceState each time
 * createServiceState is called.
 */
package lorrevel.trax.android;

import app.service.BackgroundAudioService;
import app.service.ServiceState;

public class TraXBackgroundAudioService extends BackgroundAudioService {
	@Override
	public final ServiceState createServiceState() {
		return new ServiceState();
	}
}
