package telralin.com.qboychat.dialogs;

import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.u;

public class ApiEndpoints implements u.b_2 {

    @Override
    public void a(m trackGroups, com.google.android.exoplayer2.i.f trackSelections) {

    }

    @Override
    public void a(aa timeline, Object manifest) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void a(int state) {

    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }

    @Override
    public void b(int repeatMode) {

    }

    @Override
    public void a(g_2 error) {

    }

    @Override
    public void d_() {

    }

    @Override
    public void a(t playbackParameters) {

    }
}
