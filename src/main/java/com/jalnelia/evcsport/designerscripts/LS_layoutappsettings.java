/*
 * Lays out a screen as a full-width title image with a label laid exactly over it. A panel below
 * holds three rows, each with a square icon on the right and a label on the left, centred
 * vertically on the icon. Each row reads the positions of the row above, so the statements must
 * run in order, and the panel's height is set last. Every key must be in the map, because get
 * returns null for a missing key and the .vw access then throws.
 */
package com.jalnelia.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutappsettings
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale){
// Scaling runs first, and the explicit setters below then replace the size and position of each
// view they touch.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("imgappsettingstitle").vw.setTop(((int)(0)));
views.get("imgappsettingstitle").vw.setLeft(((int)(0)));
views.get("imgappsettingstitle").vw.setWidth(((int)(100d*width/100.0-(0))));
// Height keeps a 420 to 1820 ratio to the width: with width 1080 it is 1080*420/1820 = 249.2, cast
// to 249.
views.get("imgappsettingstitle").vw.setHeight(((int)(views.get("imgappsettingstitle").vw.getWidth()*420d/1820)));
views.get("lblappsettingstitle").vw.setTop(((int)(views.get("imgappsettingstitle").vw.getTop())));
// These expressions reduce to the image's own height and width, so the label covers the title
// image exactly.
views.get("lblappsettingstitle").vw.setHeight(((int)(views.get("imgappsettingstitle").vw.getTop()+views.get("imgappsettingstitle").vw.getHeight()-(views.get("imgappsettingstitle").vw.getTop()))));
views.get("lblappsettingstitle").vw.setLeft(((int)(views.get("imgappsettingstitle").vw.getLeft())));
views.get("lblappsettingstitle").vw.setWidth(((int)(views.get("imgappsettingstitle").vw.getLeft()+views.get("imgappsettingstitle").vw.getWidth()-(views.get("imgappsettingstitle").vw.getLeft()))));
views.get("pnlappsettings").vw.setTop(((int)(views.get("imgappsettingstitle").vw.getTop()+views.get("imgappsettingstitle").vw.getHeight())));
views.get("pnlappsettings").vw.setLeft(((int)(0)));
views.get("pnlappsettings").vw.setWidth(((int)(100d*width/100.0-(0))));
// The icon is 40*scale square. With scale 3 and width 1080 it is 120 wide, 30 from the top, and
// its left is 1080-180-120 = 780, which leaves 60*scale at the right edge.
views.get("imgvibratesetting").vw.setWidth(((int)(40d*scale)));
views.get("imgvibratesetting").vw.setHeight(((int)(views.get("imgvibratesetting").vw.getWidth())));
views.get("imgvibratesetting").vw.setTop(((int)(10d*scale)));
views.get("imgvibratesetting").vw.setLeft(((int)(100d*width/100.0-60d*scale-views.get("imgvibratesetting").vw.getWidth())));
views.get("lblvibrateenable").vw.setLeft(((int)(60d*scale)));
// The label runs from 60*scale to 10*scale short of the icon, so in the same example it is
// 780-30-180 = 570 wide.
views.get("lblvibrateenable").vw.setWidth(((int)(views.get("imgvibratesetting").vw.getLeft()-10d*scale-60d*scale)));
views.get("lblvibrateenable").vw.setHeight(((int)(25d*scale)));
// Centres the label on the icon using int division: 30+120/2-75/2 = 30+60-37 = 53.
views.get("lblvibrateenable").vw.setTop(((int)(views.get("imgvibratesetting").vw.getTop()+views.get("imgvibratesetting").vw.getHeight()/2-views.get("lblvibrateenable").vw.getHeight()/2)));
// The next two rows copy the first icon's size and horizontal centre and sit 10*scale below the
// icon above them, giving tops of 180 and 330 in the example.
views.get("imgscreensaversetting").vw.setWidth(((int)(views.get("imgvibratesetting").vw.getWidth())));
views.get("imgscreensaversetting").vw.setHeight(((int)(views.get("imgscreensaversetting").vw.getWidth())));
views.get("imgscreensaversetting").vw.setTop(((int)(views.get("imgvibratesetting").vw.getTop()+views.get("imgvibratesetting").vw.getHeight()+10d*scale)));
views.get("imgscreensaversetting").vw.setLeft(((int)(views.get("imgvibratesetting").vw.getLeft()+views.get("imgvibratesetting").vw.getWidth()/2-views.get("imgscreensaversetting").vw.getWidth()/2)));
views.get("lblscreensaverenable").vw.setLeft(((int)(views.get("lblvibrateenable").vw.getLeft())));
// This width reduces to lblvibrateenable's width, so all three labels line up.
views.get("lblscreensaverenable").vw.setWidth(((int)(views.get("lblvibrateenable").vw.getLeft()+views.get("lblvibrateenable").vw.getWidth()-(views.get("lblvibrateenable").vw.getLeft()))));
views.get("lblscreensaverenable").vw.setHeight(((int)(views.get("lblvibrateenable").vw.getHeight())));
views.get("lblscreensaverenable").vw.setTop(((int)(views.get("imgscreensaversetting").vw.getTop()+views.get("imgscreensaversetting").vw.getHeight()/2-views.get("lblscreensaverenable").vw.getHeight()/2)));
views.get("imgautoconnectsetting").vw.setWidth(((int)(views.get("imgvibratesetting").vw.getWidth())));
views.get("imgautoconnectsetting").vw.setHeight(((int)(views.get("imgautoconnectsetting").vw.getWidth())));
views.get("imgautoconnectsetting").vw.setTop(((int)(views.get("imgscreensaversetting").vw.getTop()+views.get("imgscreensaversetting").vw.getHeight()+10d*scale)));
views.get("imgautoconnectsetting").vw.setLeft(((int)(views.get("imgvibratesetting").vw.getLeft()+views.get("imgvibratesetting").vw.getWidth()/2-views.get("imgautoconnectsetting").vw.getWidth()/2)));
views.get("lblautoconnectenable").vw.setLeft(((int)(views.get("lblvibrateenable").vw.getLeft())));
views.get("lblautoconnectenable").vw.setWidth(((int)(views.get("lblvibrateenable").vw.getLeft()+views.get("lblvibrateenable").vw.getWidth()-(views.get("lblvibrateenable").vw.getLeft()))));
views.get("lblautoconnectenable").vw.setHeight(((int)(views.get("lblvibrateenable").vw.getHeight())));
views.get("lblautoconnectenable").vw.setTop(((int)(views.get("imgautoconnectsetting").vw.getTop()+views.get("imgautoconnectsetting").vw.getHeight()/2-views.get("lblautoconnectenable").vw.getHeight()/2)));
// The panel ends 10*scale below the last icon (330+120+30 = 480), so this line must stay after the
// last row is placed.
views.get("pnlappsettings").vw.setHeight(((int)(views.get("imgautoconnectsetting").vw.getTop()+views.get("imgautoconnectsetting").vw.getHeight()+10d*scale)));
}
}
