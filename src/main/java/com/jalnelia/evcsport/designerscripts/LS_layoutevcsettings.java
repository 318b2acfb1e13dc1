/*
 * Lays out a screen from top to bottom: a full-width title image with a label over it, then a
 * panel with two icon-and-label rows and two inset sub-panels, then an info panel holding one
 * label. Each view's position is read from the view above it. Each panel's height is set only
 * after its last child is placed, so the statements depend on their order. Every key must be
 * present, because get returns null for a missing key and the .vw access then throws.
 */
package com.jalnelia.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutevcsettings
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgevcsettingstitle").vw.setTop(((int)(0)));
views.get("imgevcsettingstitle").vw.setLeft(((int)(0)));
views.get("imgevcsettingstitle").vw.setWidth(((int)(100d*width/100.0-(0))));
// Height is width*400/1500, so with width 1080 it is 288, which also becomes pnlevcsettings's top.
views.get("imgevcsettingstitle").vw.setHeight(((int)(views.get("imgevcsettingstitle").vw.getWidth()*400d/1500)));
views.get("lblevcsettingstitle").vw.setTop(((int)(views.get("imgevcsettingstitle").vw.getTop())));
views.get("lblevcsettingstitle").vw.setHeight(((int)(views.get("imgevcsettingstitle").vw.getTop()+views.get("imgevcsettingstitle").vw.getHeight()-(views.get("imgevcsettingstitle").vw.getTop()))));
views.get("lblevcsettingstitle").vw.setLeft(((int)(views.get("imgevcsettingstitle").vw.getLeft())));
views.get("lblevcsettingstitle").vw.setWidth(((int)(views.get("imgevcsettingstitle").vw.getLeft()+views.get("imgevcsettingstitle").vw.getWidth()-(views.get("imgevcsettingstitle").vw.getLeft()))));
views.get("pnlevcsettings").vw.setTop(((int)(views.get("imgevcsettingstitle").vw.getTop()+views.get("imgevcsettingstitle").vw.getHeight())));
views.get("pnlevcsettings").vw.setLeft(((int)(0)));
views.get("pnlevcsettings").vw.setWidth(((int)(100d*width/100.0-(0))));
views.get("imgecuenabledsetting").vw.setWidth(((int)(40d*scale)));
views.get("imgecuenabledsetting").vw.setHeight(((int)(views.get("imgecuenabledsetting").vw.getWidth())));
views.get("imgecuenabledsetting").vw.setTop(((int)(10d*scale)));
// With width 1080 and scale 3, the 120-pixel icon sits at top 30 and left 1080-180-120 = 780, and
// the label spans from 180 to 750.
views.get("imgecuenabledsetting").vw.setLeft(((int)(100d*width/100.0-60d*scale-views.get("imgecuenabledsetting").vw.getWidth())));
views.get("lblecuenabled").vw.setLeft(((int)(60d*scale)));
views.get("lblecuenabled").vw.setWidth(((int)(views.get("imgecuenabledsetting").vw.getLeft()-10d*scale-60d*scale)));
views.get("lblecuenabled").vw.setHeight(((int)(25d*scale)));
views.get("lblecuenabled").vw.setTop(((int)(views.get("imgecuenabledsetting").vw.getTop()+views.get("imgecuenabledsetting").vw.getHeight()/2-views.get("lblecuenabled").vw.getHeight()/2)));
views.get("imgautomodesetting").vw.setWidth(((int)(views.get("imgecuenabledsetting").vw.getWidth())));
// Height reads the first icon's width, which equals this icon's width, so the icon stays square.
views.get("imgautomodesetting").vw.setHeight(((int)(views.get("imgecuenabledsetting").vw.getWidth())));
views.get("imgautomodesetting").vw.setTop(((int)(views.get("imgecuenabledsetting").vw.getTop()+views.get("imgecuenabledsetting").vw.getHeight()+10d*scale)));
views.get("imgautomodesetting").vw.setLeft(((int)(views.get("imgecuenabledsetting").vw.getLeft()+views.get("imgecuenabledsetting").vw.getWidth()/2-views.get("imgautomodesetting").vw.getWidth()/2)));
views.get("lblautomodeenable").vw.setLeft(((int)(views.get("lblecuenabled").vw.getLeft())));
views.get("lblautomodeenable").vw.setWidth(((int)(views.get("lblecuenabled").vw.getLeft()+views.get("lblecuenabled").vw.getWidth()-(views.get("lblecuenabled").vw.getLeft()))));
views.get("lblautomodeenable").vw.setHeight(((int)(views.get("lblecuenabled").vw.getHeight())));
views.get("lblautomodeenable").vw.setTop(((int)(views.get("imgautomodesetting").vw.getTop()+views.get("imgautomodesetting").vw.getHeight()/2-views.get("lblautomodeenable").vw.getHeight()/2)));
// Unlike the gap between the icon rows, no gap is added here, so the sub-panel starts at 180+120 =
// 300 in the example.
views.get("pnlobdxpair").vw.setTop(((int)(views.get("imgautomodesetting").vw.getTop()+views.get("imgautomodesetting").vw.getHeight())));
views.get("pnlobdxpair").vw.setLeft(((int)(30d*scale)));
// Both sub-panels are inset 30*scale on each side of pnlevcsettings, whose width must already be
// set: 1080-90-90 = 900.
views.get("pnlobdxpair").vw.setWidth(((int)(views.get("pnlevcsettings").vw.getWidth()-30d*scale-30d*scale)));
views.get("pnlobdxpair").vw.setHeight(((int)(80d*scale)));
views.get("pnlobdthr").vw.setTop(((int)(views.get("pnlobdxpair").vw.getTop()+views.get("pnlobdxpair").vw.getHeight())));
views.get("pnlobdthr").vw.setLeft(((int)(30d*scale)));
views.get("pnlobdthr").vw.setWidth(((int)(views.get("pnlevcsettings").vw.getWidth()-30d*scale-30d*scale)));
views.get("pnlobdthr").vw.setHeight(((int)(110d*scale)));
// Ends 10*scale below pnlobdthr, whose top is 300+240 = 540 and height 330, so the panel is
// 540+330+30 = 900 tall.
views.get("pnlevcsettings").vw.setHeight(((int)(views.get("pnlobdthr").vw.getTop()+views.get("pnlobdthr").vw.getHeight()+10d*scale)));
// Must follow the line above, since its top is pnlevcsettings's top plus its final height: 288+900
// = 1188.
views.get("pnlevcinfo").vw.setTop(((int)(views.get("pnlevcsettings").vw.getTop()+views.get("pnlevcsettings").vw.getHeight())));
views.get("pnlevcinfo").vw.setLeft(((int)(0)));
views.get("pnlevcinfo").vw.setWidth(((int)(100d*width/100.0-(0))));
views.get("lblevcfwver").vw.setTop(((int)(10d*scale)));
views.get("lblevcfwver").vw.setLeft(((int)(60d*scale)));
views.get("lblevcfwver").vw.setWidth(((int)(views.get("pnlevcinfo").vw.getWidth()-60d*scale-60d*scale)));
views.get("lblevcfwver").vw.setHeight(((int)(16d*scale)));
// Wraps the single label with 10*scale above and below it: 30+48+30 = 108.
views.get("pnlevcinfo").vw.setHeight(((int)(views.get("lblevcfwver").vw.getTop()+views.get("lblevcfwver").vw.getHeight()+10d*scale)));
}
}
