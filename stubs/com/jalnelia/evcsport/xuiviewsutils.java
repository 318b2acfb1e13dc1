// Stand-in for the XUI Views library's code module: the generated code names it only as a field type.
package com.jalnelia.evcsport;

/**
 * Empty, unlike XUIViewsUtils.
 */
public class xuiviewsutils {
}
