package standins;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maps renderer, part 2: a GoogleMap that draws nothing and records what the
 * app asks of it: the markers and polygons on the map (clear() removes them), the map type, the
 * location layer and each camera move or animation, described by ShadowCameraUpdateFactory.
 */
@Implements(value = GoogleMap.class, isInAndroidSdk = false)
public class ShadowGoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolygonOptions> polygons = new ArrayList<>();
    public final List<String> camera = new ArrayList<>();
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    public boolean myLocationEnabled;

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return null;
    }

    @Implementation
    protected Polygon addPolygon(PolygonOptions options) {
        polygons.add(options);
        return null;
    }

    @Implementation
    protected void clear() {
        markers.clear();
        polygons.clear();
    }

    @Implementation
    protected int getMapType() {
        return mapType;
    }

    @Implementation
    protected void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        camera.add("move " + ObjectWrapper.unwrap(update.zzb()));
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        camera.add("animate " + ObjectWrapper.unwrap(update.zzb()));
    }

    /** The resource id that ShadowBitmapDescriptorFactory.fromResource gave the marker's icon. */
    public static int icon(MarkerOptions marker) {
        return ObjectWrapper.unwrap(marker.getIcon().zzb());
    }
}
