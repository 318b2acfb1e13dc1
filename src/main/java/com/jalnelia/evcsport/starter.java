package com.jalnelia.evcsport;

/**
 * The starter service module; the other modules only name its type.
 */
public class starter {
}
