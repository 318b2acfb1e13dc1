/*
 * Applies the scaling pass, then makes clvsettings the full layout size minus 20*scale and centres
 * it, leaving 10*scale on each side.
 */
package com.jalnelia.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutsettings
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("clvsettings").vw.setWidth(((int)(width*1d-scale*20d)));
views.get("clvsettings").vw.setHeight(((int)(height*1d-scale*20d)));
// With a width of 1080 and scale 3, the view is 1020 wide and its left is 540-510 = 30.
views.get("clvsettings").vw.setLeft(((int)(width*0.5-views.get("clvsettings").vw.getWidth()/2)));
views.get("clvsettings").vw.setTop(((int)(height*0.5-views.get("clvsettings").vw.getHeight()/2)));
}
}
