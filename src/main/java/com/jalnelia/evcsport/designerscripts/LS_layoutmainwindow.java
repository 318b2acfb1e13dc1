/*
 * Divides the screen into a fixed-height title bar at the top, a page-button bar of the same
 * height at the bottom, and a content area between them. Three more panels copy the content area
 * exactly, so they overlap it. The logo is centred in the title bar, and four buttons are made
 * equal squares centred vertically in the bottom bar. Both bars are sized first because the
 * content area and the buttons read their positions.
 */
package com.jalnelia.evcsport.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutmainwindow
{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnltitle").vw.setTop(((int)(0)));
views.get("pnltitle").vw.setHeight(((int)(75d*scale)));
views.get("pnltitle").vw.setLeft(((int)(0)));
views.get("pnltitle").vw.setWidth(((int)(100d*width/100.0-(0))));
views.get("imgmainlogo").vw.setTop(((int)(0)));
views.get("imgmainlogo").vw.setHeight(((int)(views.get("pnltitle").vw.getHeight()-0)));
// The logo keeps a 700 to 500 width-to-height ratio. With scale 3 the bar is 225 tall, so the logo
// is 315 wide and its left is 540-157 = 383 on a 1080-wide screen.
views.get("imgmainlogo").vw.setWidth(((int)(views.get("imgmainlogo").vw.getHeight()*700d/500)));
views.get("imgmainlogo").vw.setLeft(((int)(views.get("pnltitle").vw.getLeft()+views.get("pnltitle").vw.getWidth()/2-views.get("imgmainlogo").vw.getWidth()/2)));
// Anchors the bar to the bottom edge, and its height expression reduces to 75*scale. With height
// 1920 and scale 3 the top is 1695.
views.get("pnlpagebuttons").vw.setTop(((int)(100d*height/100.0-75d*scale)));
views.get("pnlpagebuttons").vw.setHeight(((int)(100d*height/100.0-(100d*height/100.0-75d*scale))));
views.get("pnlpagebuttons").vw.setLeft(((int)(0)));
views.get("pnlpagebuttons").vw.setWidth(((int)(100d*width/100.0-(0))));
views.get("pnlcontrol").vw.setTop(((int)(views.get("pnltitle").vw.getTop()+views.get("pnltitle").vw.getHeight())));
// Fills the gap between the two bars: 1695-225 = 1470 in the example.
views.get("pnlcontrol").vw.setHeight(((int)((views.get("pnlpagebuttons").vw.getTop()-(views.get("pnltitle").vw.getTop()+views.get("pnltitle").vw.getHeight())))));
views.get("pnlcontrol").vw.setLeft(((int)(0)));
views.get("pnlcontrol").vw.setWidth(((int)(100d*width/100.0-(0))));
// The height and width expressions of each overlay panel reduce to pnlcontrol's own height and
// width.
views.get("pnlblecontrol").vw.setTop(((int)(views.get("pnlcontrol").vw.getTop())));
views.get("pnlblecontrol").vw.setHeight(((int)(views.get("pnlcontrol").vw.getTop()+views.get("pnlcontrol").vw.getHeight()-(views.get("pnlcontrol").vw.getTop()))));
views.get("pnlblecontrol").vw.setLeft(((int)(views.get("pnlcontrol").vw.getLeft())));
views.get("pnlblecontrol").vw.setWidth(((int)(views.get("pnlcontrol").vw.getLeft()+views.get("pnlcontrol").vw.getWidth()-(views.get("pnlcontrol").vw.getLeft()))));
views.get("pnlabout").vw.setTop(((int)(views.get("pnlcontrol").vw.getTop())));
views.get("pnlabout").vw.setHeight(((int)(views.get("pnlcontrol").vw.getTop()+views.get("pnlcontrol").vw.getHeight()-(views.get("pnlcontrol").vw.getTop()))));
views.get("pnlabout").vw.setLeft(((int)(views.get("pnlcontrol").vw.getLeft())));
views.get("pnlabout").vw.setWidth(((int)(views.get("pnlcontrol").vw.getLeft()+views.get("pnlcontrol").vw.getWidth()-(views.get("pnlcontrol").vw.getLeft()))));
views.get("pnlsettings").vw.setTop(((int)(views.get("pnlcontrol").vw.getTop())));
views.get("pnlsettings").vw.setHeight(((int)(views.get("pnlcontrol").vw.getTop()+views.get("pnlcontrol").vw.getHeight()-(views.get("pnlcontrol").vw.getTop()))));
views.get("pnlsettings").vw.setLeft(((int)(views.get("pnlcontrol").vw.getLeft())));
views.get("pnlsettings").vw.setWidth(((int)(views.get("pnlcontrol").vw.getLeft()+views.get("pnlcontrol").vw.getWidth()-(views.get("pnlcontrol").vw.getLeft()))));
views.get("btnpageback").vw.setWidth(((int)(60d*scale)));
views.get("btnpageback").vw.setHeight(((int)(views.get("btnpageback").vw.getWidth())));
// Uses the bar's height but not its top: 225/2.0-180/2 = 22.5, cast to 22.
views.get("btnpageback").vw.setTop(((int)((views.get("pnlpagebuttons").vw.getHeight()/2.0)-(views.get("btnpageback").vw.getHeight()/2))));
// The other buttons copy btnpageback's size and vertical centre. No left is set for any of the
// four buttons here, so their horizontal positions are whatever the scaling pass left.
views.get("btnpageabout").vw.setWidth(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpageabout").vw.setHeight(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpageabout").vw.setTop(((int)(views.get("btnpageback").vw.getTop()+views.get("btnpageback").vw.getHeight()/2-views.get("btnpageabout").vw.getHeight()/2)));
views.get("btnpageble").vw.setWidth(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpageble").vw.setHeight(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpageble").vw.setTop(((int)(views.get("btnpageback").vw.getTop()+views.get("btnpageback").vw.getHeight()/2-views.get("btnpageble").vw.getHeight()/2)));
views.get("btnpagesettings").vw.setWidth(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpagesettings").vw.setHeight(((int)(views.get("btnpageback").vw.getWidth())));
views.get("btnpagesettings").vw.setTop(((int)(views.get("btnpageback").vw.getTop()+views.get("btnpageback").vw.getHeight()/2-views.get("btnpagesettings").vw.getHeight()/2)));
}
}
