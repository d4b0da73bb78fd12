package lorrevel.trax.android;

import app.service.BackgroundAudioService;

public class TraXBackgroundAudioService extends BackgroundAudioService {
	@Override
	public final androidx.activity.c_2 createServiceState() {
		return new androidx.activity.c_2(0);
	}
}
