/*
 * Holds a URL, a layer id and easting and northing strings as a plain mutable bean; each getter
 * returns whatever its setter last stored, and every field starts as null.
 */
package com.melbenix.drawshapefile.model;

public class AddDataModel {
    private String url;
    private String layerId;
    private String Easting;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getEasting() {
        return Easting;
    }

    public void setEasting(String easting) {
        Easting = easting;
    }

    public String getNorthing() {
        return Northing;
    }

    public void setNorthing(String northing) {
        Northing = northing;
    }

    /**
     * Declared after its accessors, which Java permits for fields.
     */
    private String Northing;
}
