// Stand-in for the outside ad SDK's floating-zone model of a product ad.
package com.qq.e.comm.plugin.model;

public class DpaFloatingZone {

    public String title;
    public String imageUrl;
    public String[] impressionUrls;
    public String description;
    public String buttonText;
    public String backgroundColor;
}
