package standins;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the maps renderer, part 3: CameraUpdateFactory makes real CameraUpdates that
 * carry a description of the move, such as "newLatLngZoom lat/lng: (12.9,77.5) 15.0", for
 * ShadowGoogleMap to record.
 */
@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
public class ShadowCameraUpdateFactory {

    /**
     * The CameraUpdate made here wraps only a text description, which ShadowGoogleMap unwraps and
     * records, unlike the Maps SDK, where it wraps a renderer object that moves the camera.
     */
    private static CameraUpdate update(String description) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(description)));
    }

    @Implementation
    protected static CameraUpdate newLatLng(LatLng target) {
        return update("newLatLng " + target);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update("newLatLngZoom " + target + " " + zoom);
    }

    @Implementation
    protected static CameraUpdate zoomTo(float zoom) {
        return update("zoomTo " + zoom);
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return update("newLatLngBounds " + bounds + " " + width + "x" + height + " " + padding);
    }
}
