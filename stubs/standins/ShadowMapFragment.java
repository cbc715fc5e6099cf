package standins;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the maps renderer, part 1 (Google Play services is absent here): MapFragment
 * hands getMapAsync's callback a GoogleMap on the main thread, as the real one does once the map
 * is loaded. That GoogleMap is run by ShadowGoogleMap.
 */
@Implements(value = MapFragment.class, isInAndroidSdk = false)
public class ShadowMapFragment {

    @Implementation
    protected void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(Shadow.newInstanceOf(GoogleMap.class));
            }
        });
    }
}
